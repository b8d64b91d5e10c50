// Stand-in for Glide's SupportRequestManagerFragment.
package requests;

public class RequestFragment {
}

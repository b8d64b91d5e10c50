// Stand-in marker for Glide RequestManagerTreeNode.
package requests;

public interface RequestTreeNode {
}

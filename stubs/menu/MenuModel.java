// Stand-in for MenuBuilder.
package menu;

public class MenuModel {
}

// Stand-in for Iconics' FontAwesome icon set (only the glyphs used).
package icons;

public enum FontIcons {
    faw_server('\uf233');

    public final char character;

    FontIcons(char character) {
        this.character = character;
    }
}

/*
 * Holds a target's URL, an optional title, a kind and a state; nothing in the class changes them
 * after construction.
 */
package devtools;

public class DevToolsTarget {

    /**
     * The int argument is stored as kind, and state starts at 0 in both constructors.
     */
    public DevToolsTarget(String url, int state) {
        this.url = url;
        this.state = 0;
        this.kind = state;
    }

    public DevToolsTarget(String url, int state, String title) {
        this.url = url;
        this.state = 0;
        this.kind = state;
        this.title = title;
    }

    public String getUrl() {
        return this.url;
    }

    public int getState() {
        return this.state;
    }

    public String getTitle() {
        return this.title;
    }

    public int getKind() {
        return this.kind;
    }

    private String url;
    private int state;
    private int kind;

    private String title;

}

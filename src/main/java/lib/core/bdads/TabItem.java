/*
 * Immutable value: both fields are final and are set only by the constructor.
 */
package lib.core.bdads;

/**
 * A content tab: its title and the Baidu content channel id.
 */
public class TabItem {

    public final String title;
    public final int channelId;

    public TabItem(String title, int channelId) {
        this.title = title;
        this.channelId = channelId;
    }
}

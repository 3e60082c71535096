package unnamed;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R;

/** The layer, in a ViewGroup's overlay, that holds the GhostViews drawn over that group. */
public class GhostOverlay extends FrameLayout {
    private final ViewGroup parent;

    public GhostOverlay(ViewGroup parent) {
        super(parent.getContext());
        // Without this, ghosts reaching past this layer's bounds would be cut off.
        setClipChildren(false);
        this.parent = parent;
        // The tag lets forGroup find this layer, so a group needs only one.
        parent.setTag(R.id.ghost_overlay, this);
        parent.getOverlay().add(this);
    }

    /** The layer already on the group, or null. */
    public static GhostOverlay forGroup(ViewGroup group) {
        return (GhostOverlay) group.getTag(R.id.ghost_overlay);
    }

    /** Puts this layer back on top of the group's overlay. */
    public void reset() {
        // Removing and re-adding places the layer last, so it draws over anything added to the
        // overlay since.
        parent.getOverlay().remove(this);
        parent.getOverlay().add(this);
    }

    public void attachGhost(GhostView ghostView) {
        addView(ghostView);
    }
}

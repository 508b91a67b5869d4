/*
 * Checks SemanticsUtils on semantics nodes built by the node helper, which puts key and value
 * pairs into a collapsed SemanticsConfig on a fresh layout node. The helper can also link that
 * node under a parent. The tests cover the spoken state text for toggles, selection, progress and
 * editable fields, and which nodes count as visible, ignorable or empty. They also cover how
 * getLocationOnScreen offsets a view by its display cutout insets unless the edge-to-edge flag is
 * on.
 */
package unnamed;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static unnamed.SemanticsKeys.*;
import static unnamed.SemanticsUtils.*;
import static unnamed.ToggleState.*;

import android.content.res.Resources;
import android.graphics.Insets;
import android.graphics.Point;
import android.view.View;
import android.view.WindowInsets;

import com.facebook.react.views.view.WindowUtilKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SemanticsUtilsTest {
    private final Resources res = RuntimeEnvironment.getApplication().getResources();
    private final NodeRole two = new NodeRole(2), four = new NodeRole(4);

    /**
     * props alternate key and value, so they must come in pairs; a non-null parent gains the new
     * layout node as a child, which is how tests give a node descendants.
     */
    private static SemanticsTreeNode node(SemanticsTreeNode parent, boolean merges, Object... props) {
        LayoutTreeNode layout = new LayoutTreeNode();
        SemanticsConfig config = layout.collapsedSemantics = new SemanticsConfig();
        config.mergesDescendants = merges;
        for (int i = 0; i < props.length; i += 2) {
            config.props.put(props[i], props[i + 1]);
        }
        if (parent != null) {
            parent.layoutNode.addChild(layout);
        }
        return new SemanticsTreeNode(null, true, layout, config);
    }

    private String state(Object... props) {
        return getStateDescription(node(null, false, props), res);
    }

    private String percent(float current, float start, float end) {
        return state(PROGRESS_RANGE, new ProgressRange(current, new FloatRange(start, end)));
    }

    @Test
    public void stateDescriptions() {
        // A toggle state is voiced only with a role: On with role two, nothing with no role; with
        // role two the toggle state wins over SELECTED.
        assertEquals("On", state(TOGGLEABLE_STATE, On, ROLE, two));
        assertEquals("Off", state(TOGGLEABLE_STATE, Off, ROLE, two, SELECTED, true));
        assertNull(state(TOGGLEABLE_STATE, On));
        assertEquals("Partially checked", state(TOGGLEABLE_STATE, Indeterminate, ROLE, four));
        assertTrue(isCheckable(node(null, false, TOGGLEABLE_STATE, Off, ROLE, four)));
        // Role four voices no selection text and makes a selected node not checkable, while an
        // unselected node reads Not selected with role two and is checkable with no role.
        assertNull(state(SELECTED, true, ROLE, four));
        assertFalse(isCheckable(node(null, false, SELECTED, true, ROLE, four)));
        assertEquals("Not selected", state(SELECTED, false, ROLE, two));
        assertTrue(isCheckable(node(null, false, SELECTED, false)));

        // The share of the range is voiced as a whole percent: 10.04 in 10..20 is 0.4 percent yet
        // reads 1 percent, and the empty range 3..3 reads 0 percent.
        assertEquals("0 percent.", percent(10, 10, 20));
        assertEquals("1 percent.", percent(10.04F, 10, 20));
        assertEquals("100 percent.", percent(20, 10, 20));
        assertEquals("0 percent.", percent(3, 3, 3));
        assertEquals("In progress", state(PROGRESS_RANGE, ProgressRange.INDETERMINATE));

        // A merging editable field with empty text reads Empty; once a child carrying TEXT is
        // added under it, it has no state text.
        SemanticsTreeNode field = node(null, true, EDITABLE_TEXT, new RichText(""), SELECTED, true);
        assertEquals("Empty", getStateDescription(field, res));
        node(field, false, TEXT, asList(new RichText("Name")));
        assertNull(getStateDescription(field, res));
    }

    @Test
    public void hiddenTransparentAndMergedNodes() {
        Object named = asList("a");
        // With INVISIBLE_TO_USER set, here to false, the node is neither visible nor empty.
        SemanticsTreeNode hidden = node(null, false, INVISIBLE_TO_USER, false, CONTENT_DESCRIPTION, named);
        assertFalse(isVisibleToUser(hidden) || isEmptyNode(hidden, res));
        SemanticsTreeNode leaf = node(null, false, CONTENT_DESCRIPTION, named);
        // A visible leaf with only a content description is ignorable and empty, a node with no
        // properties is not empty, and marking the layout node transparent makes the leaf neither.
        assertTrue(isVisibleToUser(leaf) && isIgnorable(leaf) && isEmptyNode(leaf, res));
        assertFalse(isEmptyNode(node(null, false), res));
        leaf.layoutNode.transparent = true;
        assertFalse(isIgnorable(leaf) || isEmptyNode(leaf, res));

        // A parent whose only child is invisible stays ignorable; adding a plain child makes it
        // not ignorable.
        node(leaf = node(null, false), false, INVISIBLE_TO_USER, true);
        assertTrue(isIgnorable(leaf));
        node(leaf, false);
        assertFalse(isIgnorable(leaf));
        // A merging node with no content is empty; a content-description node two levels below it
        // is neither ignorable nor empty, unlike the lone leaf above.
        assertTrue(isEmptyNode(leaf = node(null, true), res));
        leaf = node(node(leaf, false), false, CONTENT_DESCRIPTION, named);
        assertFalse(isIgnorable(leaf) || isEmptyNode(leaf, res));
    }

    @Test
    public void locationOnScreen() {
        WindowInsets insets = new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.displayCutout(), Insets.of(8, 24, 0, 0)).build();
        // With the flag off, the location is shifted back by the cutout's left and top insets, 8
        // and 24; missing insets or the edge-to-edge flag give (0, 0).
        assertEquals(new Point(-8, -24), getLocationOnScreen(detached(insets)));
        assertEquals(new Point(0, 0), getLocationOnScreen(detached(null)));
        WindowUtilKt.setEdgeToEdgeFeatureFlagOn(true);
        assertEquals(new Point(0, 0), getLocationOnScreen(detached(insets)));
        // The flag is global, so it is turned off again for later tests.
        WindowUtilKt.setEdgeToEdgeFeatureFlagOn(false);
    }

    /**
     * A view never attached to a window, whose root insets are whatever the caller passes.
     */
    private static View detached(WindowInsets rootInsets) {
        return new View(RuntimeEnvironment.getApplication()) {
            @Override
            public WindowInsets getRootWindowInsets() {
                return rootInsets;
            }
        };
    }
}

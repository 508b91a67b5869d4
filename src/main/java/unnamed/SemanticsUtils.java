/*
 * Reads accessibility semantics from a node tree. It reports visibility, checkability and text,
 * and builds a spoken state description from toggle, selection, progress and editable-text
 * properties. isEmptyNode combines getStateDescription, getText, isCheckable and isIgnorable, and
 * isIgnorable walks both the children and the layout ancestors. A separate helper returns a view's
 * window position shifted by the root insets.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Point;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import cards.ftb.R;

import com.facebook.react.views.view.WindowUtilKt;

import java.util.Collection;
import java.util.List;

public abstract class SemanticsUtils {
    public static final boolean isVisibleToUser(SemanticsTreeNode node) {
        SemanticsConfig config = node.getConfig();
        SemanticsKey key = SemanticsKeys.INVISIBLE_TO_USER;
        // Visibility reads the merged config from getConfig, while the other checks here read
        // unmergedConfig.
        return !config.props.containsKey(key);
    }

    public static final boolean isCheckable(SemanticsTreeNode node) {
        KeyValueMap props = node.unmergedConfig.props;
        ToggleState toggleState = (ToggleState) props.get(SemanticsKeys.TOGGLEABLE_STATE);
        NodeRole role = (NodeRole) props.get(SemanticsKeys.ROLE);
        boolean toggleable = toggleState != null;
        // role 4 does not count a selection state as checkable
        if ((Boolean) props.get(SemanticsKeys.SELECTED) != null && (role == null || role.value != 4)) {
            return true;
        }
        // Otherwise the node is checkable exactly when a toggle state is present.
        return toggleable;
    }

    public static final String getStateDescription(SemanticsTreeNode node, Resources resources) {
        SemanticsConfig config = node.unmergedConfig;
        KeyValueMap props = config.props;
        // An explicit description wins over every default below, because each default is assigned
        // only while description is still null.
        Object description = props.get(SemanticsKeys.STATE_DESCRIPTION);
        ToggleState toggleState = (ToggleState) props.get(SemanticsKeys.TOGGLEABLE_STATE);
        NodeRole role = (NodeRole) props.get(SemanticsKeys.ROLE);
        // Ordinal 0 gives state_on and ordinal 1 gives state_off, both only for role 2. Ordinal 2
        // gives indeterminate for any role, and any other ordinal returns null.
        if (toggleState != null) {
            int ordinal = toggleState.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        WhenErrors.noWhenBranchMatched();
                        return null;
                    }
                    if (description == null) {
                        description = resources.getString(R.string.indeterminate);
                    }
                } else if (role != null && role.value == 2 && description == null) {
                    description = resources.getString(R.string.state_off);
                }
            } else if (role != null && role.value == 2 && description == null) {
                description = resources.getString(R.string.state_on);
            }
        }
        Boolean selected = (Boolean) props.get(SemanticsKeys.SELECTED);
        if (selected != null) {
            boolean isSelected = selected;
            // Role 4 gets no selected or not-selected wording, consistent with isCheckable.
            if ((role == null || role.value != 4) && description == null) {
                if (isSelected) {
                    description = resources.getString(R.string.selected);
                } else {
                    description = resources.getString(R.string.not_selected);
                }
            }
        }
        ProgressRange progress = (ProgressRange) props.get(SemanticsKeys.PROGRESS_RANGE);
        if (progress != null) {
            if (progress != ProgressRange.INDETERMINATE) {
                if (description == null) {
                    FloatRange range = progress.range;
                    float end = range.end;
                    float start = range.start;
                    float fraction;
                    // A zero-width range yields 0 instead of dividing by zero.
                    if (end - start == 0.0F) {
                        fraction = 0.0F;
                    } else {
                        fraction = (progress.current - start) / (range.end - start);
                    }
                    if (fraction < 0.0F) {
                        fraction = 0.0F;
                    }
                    if (fraction > 1.0F) {
                        fraction = 1.0F;
                    }
                    // Only exactly 0 or 1 map to 0% or 100%; other fractions are rounded and then
                    // held within 1..99. For example, 50 of 0..200 shows 25%. A current of 0.3 in
                    // 0..100 rounds to 0 and shows 1%, and a fraction of 0.996 rounds to 100 and
                    // shows 99%.
                    description = resources.getString(R.string.template_percent,
                            Integer.valueOf(fraction == 0.0F ? 0 : fraction == 1.0F ? 100
                                    : RangeUtils.coerceIn(Math.round(fraction * 100.0F), 1, 99)));
                }
            } else if (description == null) {
                description = resources.getString(R.string.in_progress);
            }
        }
        SemanticsKey editableKey = SemanticsKeys.EDITABLE_TEXT;
        if (props.containsKey(editableKey)) {
            // an editable field only reports "empty" once the merged semantics carry no text at all
            KeyValueMap merged = new SemanticsTreeNode(node.outerNode, true, node.layoutNode, config).getConfig().props;
            String emptyState = null;
            Collection descriptions = (Collection) merged.get(SemanticsKeys.CONTENT_DESCRIPTION);
            if (descriptions == null || descriptions.isEmpty()) {
                Collection texts = (Collection) merged.get(SemanticsKeys.TEXT);
                if (texts == null || texts.isEmpty()) {
                    CharSequence editable = (CharSequence) merged.get(editableKey);
                    if (editable == null || editable.length() == 0) {
                        emptyState = resources.getString(R.string.state_empty);
                    }
                }
            }
            // This assignment replaces any description found above, so an editable node reports
            // only the empty state or null.
            description = emptyState;
        }
        return (String) description;
    }

    public static final boolean isEmptyNode(SemanticsTreeNode node, Resources resources) {
        // Hidden nodes give false, and nodes that merge their descendants give true without
        // further checks.
        if (!NodeVisibility.isHidden(node)) {
            SemanticsConfig config = node.unmergedConfig;
            if (!config.mergesDescendants) {
                List list = (List) config.props.get(SemanticsKeys.CONTENT_DESCRIPTION);
                // Operator precedence groups this as (no description, no text, no state and not
                // checkable) OR not ignorable. Either one makes the result false, so true needs
                // some content and isIgnorable to hold.
                if ((list != null ? (String) CollectionUtils.firstOrNull(list) : null) == null
                        && getText(node) == null && getStateDescription(node, resources) == null
                        && !isCheckable(node) || !isIgnorable(node)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public static final boolean isIgnorable(SemanticsTreeNode node) {
        if (!node.isTransparent()) {
            // A single child that is not an ignored child makes the node not ignorable.
            List children = SemanticsTreeNode.getChildren(4, node);
            int size = children.size();
            for (int i = 0; i < size; i++) {
                if (!NodeFilters.isIgnoredChild((SemanticsTreeNode) children.get(i))) {
                    return false;
                }
            }
            // no ancestor may merge the semantics of its descendants
            LayoutTreeNode parent = node.layoutNode.getParent();
            while (parent != null) {
                SemanticsConfig semantics = parent.getCollapsedSemantics();
                if (semantics != null && semantics.mergesDescendants) {
                    break;
                }
                parent = parent.getParent();
            }
            // parent is null only when the walk passed the root without finding a merging
            // ancestor.
            return parent == null;
        }
        return false;
    }

    public static final Point getLocationOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // With the edge-to-edge flag on, the window location is returned as is. Otherwise the left
        // and top of the root insets for mask 129 are subtracted, when insets are available.
        if (!WindowUtilKt.isEdgeToEdgeFeatureFlagOn()) {
            WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(view);
            if (insets != null) {
                Insets inset = insets.getInsets(129);
                location[0] = location[0] - inset.left;
                location[1] = location[1] - inset.top;
            }
        }
        return new Point(location[0], location[1]);
    }

    public static final RichText getText(SemanticsTreeNode node) {
        RichText editable = (RichText) node.unmergedConfig.props.get(SemanticsKeys.EDITABLE_TEXT);
        List list = (List) node.unmergedConfig.props.get(SemanticsKeys.TEXT);
        // Editable text takes precedence. Otherwise the first TEXT entry is returned, or null when
        // neither exists.
        return editable == null ? list != null ? (RichText) CollectionUtils.firstOrNull(list) : null : editable;
    }
}

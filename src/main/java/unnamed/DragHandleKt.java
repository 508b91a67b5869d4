/*
 * Composable functions written against a custom composer. DragHandle emits a full-width, centred
 * box layout node inside a tooltip host that shows the drag handle description.
 * rememberAnchoredState remembers two density-based value factories and a state factory, then
 * returns a saveable sheet state. Both follow the composer protocol: open a group, compare
 * arguments with remembered slots, rebuild only what changed, and close the group.
 */
package unnamed;

import cards.ftb.R;

import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public abstract class DragHandleKt {

    static {
        dragHandleFlags = 0;
        AnimationSpecs.tween(300, 0, EasingCurves.defaultCurve, 2);
    }

    public static final int dragHandleFlags;

    public static final void DragHandle(UiModifier modifier, Function2 content, UiComposer composer, int changed) {
        UiComposerImpl impl = (UiComposerImpl) composer;
        impl.startRestartGroup(1361920385);
        // dirty combines the caller's bits with per-argument flags: 4 if the modifier changed,
        // otherwise 2, and 32 if the content changed, otherwise 16.
        int dirty = (impl.changed(modifier) ? 4 : 2) | changed | (impl.changedInstance(content) ? 32 : 16);
        // The body runs unless dirty masked by 0x13 is exactly 18. For example, an unchanged
        // modifier (2), unchanged content (16) and bit 0 clear give 18, so the whole group is
        // skipped to its end.
        if (impl.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            String description = StringResources.get(impl, R.string.m3c_bottom_sheet_drag_handle_description);
            UiModifier fillModifier = SizeModifiers.fillMaxWidth(BaseModifier.INSTANCE, 1.0F);
            LayoutPolicy policy = BoxPolicies.create(Alignments.CENTER, false);
            int hashCode = Long.hashCode(impl.compoundKeyHash);
            LocalValues locals = impl.currentLocalMap();
            UiModifier materialized = ModifierMaterializer.materialize(impl, fillModifier);
            UiNodeFactory.COMPANION.getClass();
            impl.startReusableNode();
            // While inserting, a fresh layout node is created. Otherwise the node already at this
            // position is reused, and the setters below update its policy, locals, key hash and
            // modifier.
            if (impl.inserting) {
                impl.createNode(LayoutTreeNode.CONSTRUCTOR);
            } else {
                impl.useNode();
            }
            NodeUpdater.set(impl, policy, NodeSetters.SET_MEASURE_POLICY);
            NodeUpdater.set(impl, locals, NodeSetters.SET_LOCAL_MAP);
            NodeUpdater.set(impl, hashCode, NodeSetters.SET_KEY_HASH);
            NodeUpdater.markUpdated(impl);
            NodeUpdater.set(impl, materialized, NodeSetters.SET_MODIFIER);
            TooltipPlacement placement = TooltipPlacements.rememberDefault(impl);
            TooltipVisibility visibility = TooltipHost.rememberVisibility(false, impl, 7);
            // The shifts move the modifier's flag bits 1–3 into bits 10–12 and the content's bits
            // 4–6 into bits 25–27, and the result is ORed with 0x30 for the tooltip host.
            TooltipHost.box(placement, ComposableLambdas.remember(1497042086, new TooltipTextContent(description, 1), impl), visibility, modifier, false, false, false, content, impl,
                    dirty << 9 & 0x1c00 | 0x30 | dirty << 21 & 0xe000000, 240);
            impl.endGroup(true);
        } else {
            impl.skipToGroupEnd();
        }
        // A non-null restart scope gets a block that captures the same modifier, content and
        // changed bits.
        RestartScope scope = impl.endRestartGroup();
        if (scope != null) {
            scope.block = new RestartLambda(modifier, content, changed, 1);
        }
    }

    public static final SheetStateModel rememberAnchoredState(Set set, Function1 function1, UiComposer composer, int changed, int defaults) {
        boolean z = true;
        boolean defaultUsed;
        // defaultUsed is true when bit 0x20 of defaults is set. It feeds the saveable inputs, the
        // restore lambda and the state factory.
        if ((defaults & 0x20) != 0) {
            defaultUsed = true;
        } else {
            defaultUsed = false;
        }
        LocalKey densityKey = Locals.DENSITY;
        UiComposerImpl impl = (UiComposerImpl) composer;
        ScreenDensity density = (ScreenDensity) impl.consume(densityKey);
        // The caller's bits decide without a comparison when they already say "different". Slot
        // bits 0x800 become 0x400 after the XOR, which is not above 2048, so changedFloat is
        // skipped and the equality with 2048 marks a change. Slot bits 0 become 0xc00, which is
        // above 2048, so the value is compared.
        boolean firstChanged = impl.changed(density) | ((changed & 0x1c00 ^ 0xc00) > 2048 && impl.changedFloat(56.0F) || (changed & 0xc00) == 2048);
        // rememberedValue reads the next slot in order, so the three remembered reads in this
        // method must keep their sequence across recompositions.
        Object first = impl.rememberedValue();
        EmptyMarker empty = Composers.EMPTY;
        if (firstChanged || first == empty) {
            first = new DensityLambda(density, 1);
            impl.updateRememberedValue(first);
        }
        ValueFactory firstFactory = (ValueFactory) first;
        // The same test runs on the next slot's bits, masked by 0xe000, with 16384 as the
        // "different" flag.
        boolean secondChanged = impl.changed(density) | ((0xe000 & changed ^ 0x6000) > 16384 && impl.changedFloat(125.0F) || (changed & 0x6000) == 16384);
        Object second = impl.rememberedValue();
        if (secondChanged || second == empty) {
            second = new DensityLambda(density, 2);
            impl.updateRememberedValue(second);
        }
        ValueFactory secondFactory = (ValueFactory) second;
        Object[] inputs = {set, function1, defaultUsed};
        StateSaverLambda saverLambda = new StateSaverLambda(7);
        StateRestoreLambda restore = new StateRestoreLambda(set, firstFactory, secondFactory, function1, defaultUsed);
        StateSaver saver = new StateSaver(saverLambda, false, restore, 9);
        // The set, both factories, the hidden ordinal, function1 and defaultUsed are each checked.
        // A change in any of them, or an empty slot, replaces the remembered state factory.
        boolean stateChanged = ((changed & 0xe ^ 6) > 4 && impl.changedInstance(set) || (changed & 6) == 4) | impl.changed(firstFactory) | impl.changed(secondFactory)
                | ((changed & 0x380 ^ 0x180) > 256 && impl.changedInt(SheetPosition.Hidden.ordinal()) || (changed & 0x180) == 256)
                | ((changed & 0x70 ^ 0x30) > 32 && impl.changed(function1) || (changed & 0x30) == 32)
                | (((0x70000 & changed ^ 0x30000) <= 131072 || !impl.changedBoolean(defaultUsed)) && (changed & 0x30000) != 131072 ? false : z);
        Object factory = impl.rememberedValue();
        if (stateChanged || factory == empty) {
            StateFactoryLambda created = new StateFactoryLambda(set, firstFactory, secondFactory, function1, defaultUsed);
            impl.updateRememberedValue(created);
            factory = created;
        }
        // The inputs, the saver built from the save and restore lambdas, and the remembered
        // factory go to SaveableState.remember, which produces the returned state.
        return (SheetStateModel) SaveableState.remember(inputs, saver, (ValueFactory) factory, impl, 0);
    }
}

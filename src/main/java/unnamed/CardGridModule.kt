/*
 * Builds the module definition that exposes CardGridView to JavaScript under the name "CardGrid".
 * definition() opens a trace section and creates a module composer. It then fills a view composer
 * with event names, typed prop setters, a hook, two async scroll functions and child-view
 * handlers. The built view is registered on the module composer, and that composer's build result
 * is returned. Each argument type is first looked up in ArgTypeCache and only built when the
 * lookup misses, and the trace section is closed in a finally block.
 */
package unnamed

import android.view.View
import expo.modules.cardgrid.CardGridView
import kotlin.Unit
import kotlin.reflect.typeOf

class CardGridModule : ModuleBase() {
  override fun definition(): ModuleDefinitionSpec {
    // The label joins a fixed prefix with the Java class's toString, giving e.g.
    // "[ExpoModulesCore] class unnamed.CardGridModule.ModuleDefinition"; it must stay paired with
    // SectionTracer.end() in the finally block.
    SectionTracer.begin("[ExpoModulesCore] " + "${CardGridModule::class.java}.ModuleDefinition")
    try {
      // The composer is bound to this module; its type converters are handed to the view composer
      // below, and its build() produces the returned spec.
      val composer = ModuleDefinitionComposer(this)
      composer.setName("CardGrid")

      val viewKClass = CardGridView::class
      // If resolving the Java descriptor throws, runCatching turns the failure into null and the
      // type is rebuilt from the Kotlin typeOf instead; DeferredType is also given a lambda
      // yielding that same KType.
      val viewType = runCatching {
        DeferredType(TypeResolver.resolve(TypeDescriptors.of(CardGridView::class.java, false, null))) {
          typeOf<CardGridView>()
        }
      }.getOrNull() ?: DeferredTypes.fromKType(typeOf<CardGridView>())
      val viewComposer = ViewDefinitionComposer(viewKClass, viewType, composer.typeConverters())
      // The view composer is initialised before any events, props or functions are added to it.
      ViewSetup.initialize(viewComposer)

      // Six event names are registered as plain strings with no check against the view, so each
      // must be spelled exactly as the view emits it.
      viewComposer.events(
        "onPressCard",
        "onGridScroll",
        "onLayoutSections",
        "onVisibleRange",
        "onColumns",
        "onScrollPhase",
      )

      // The cache key holds only the outer class and non-null flag, so (List::class, false) is
      // looked up for a list of string-keyed maps with nullable values. The null second ArgType
      // argument means prop types carry no converters, unlike the function argument types further
      // down.
      val dataType = ArgTypeCache.entries()[Pair(List::class, false)] as ArgType?
        ?: ArgType(
          runCatching {
            DeferredType(
              TypeResolver.resolve(
                TypeDescriptors.generic(
                  List::class.java,
                  false,
                  listOf<TypeArgument>(
                    TypeDescriptors.generic(
                      Map::class.java,
                      false,
                      listOf<TypeArgument>(TypeDescriptors.STRING, TypeDescriptors.of(Any::class.java, true, null)),
                    ),
                  ),
                ),
              ),
            ) { typeOf<List<Map<String, Any?>>>() }
          }.getOrNull() ?: DeferredTypes.fromKType(typeOf<List<Map<String, Any?>>>()),
          null,
        )
      // The map key and the ViewProp name are the same string; the setter receives the converted
      // list and forwards it unchanged to the view.
      viewComposer.props()["data"] = ViewProp("data", dataType) { view: CardGridView, value: List<Map<String, Any?>> ->
        view.setData(value)
      }

      // Same cache-or-build pattern for Int; columns, minColumns and maxColumns each build a
      // separate ArgType when the cache misses.
      val columnsType = ArgTypeCache.entries()[Pair(Int::class, false)] as ArgType?
        ?: ArgType(
          runCatching { DeferredType(TypeResolver.resolve(TypeDescriptors.INT)) { typeOf<Int>() } }.getOrNull()
            ?: DeferredTypes.fromKType(typeOf<Int>()),
          null,
        )
      viewComposer.props()["columns"] = ViewProp("columns", columnsType) { view: CardGridView, value: Int ->
        view.setColumns(value)
      }

      val minColumnsType = ArgTypeCache.entries()[Pair(Int::class, false)] as ArgType?
        ?: ArgType(
          runCatching { DeferredType(TypeResolver.resolve(TypeDescriptors.INT)) { typeOf<Int>() } }.getOrNull()
            ?: DeferredTypes.fromKType(typeOf<Int>()),
          null,
        )
      viewComposer.props()["minColumns"] = ViewProp("minColumns", minColumnsType) { view: CardGridView, value: Int ->
        view.setMinColumnsProp(value)
      }

      val maxColumnsType = ArgTypeCache.entries()[Pair(Int::class, false)] as ArgType?
        ?: ArgType(
          runCatching { DeferredType(TypeResolver.resolve(TypeDescriptors.INT)) { typeOf<Int>() } }.getOrNull()
            ?: DeferredTypes.fromKType(typeOf<Int>()),
          null,
        )
      viewComposer.props()["maxColumns"] = ViewProp("maxColumns", maxColumnsType) { view: CardGridView, value: Int ->
        view.setMaxColumnsProp(value)
      }

      // gaps takes a List<Double> and uses the same (List::class, false) cache key as data, since
      // the element type is not part of the key.
      val gapsType = ArgTypeCache.entries()[Pair(List::class, false)] as ArgType?
        ?: ArgType(
          runCatching {
            DeferredType(
              TypeResolver.resolve(
                TypeDescriptors.generic(List::class.java, false, listOf<TypeArgument>(TypeDescriptors.DOUBLE)),
              ),
            ) { typeOf<List<Double>>() }
          }.getOrNull() ?: DeferredTypes.fromKType(typeOf<List<Double>>()),
          null,
        )
      viewComposer.props()["gaps"] = ViewProp("gaps", gapsType) { view: CardGridView, value: List<Double> ->
        view.setGaps(value)
      }

      // gutter, tileAspect, headerHeight, missingHeight and both content insets all use this
      // identical Double block, so a new Double prop can copy any one of them.
      val gutterType = ArgTypeCache.entries()[Pair(Double::class, false)] as ArgType?
        ?: ArgType(
          runCatching { DeferredType(TypeResolver.resolve(TypeDescriptors.DOUBLE)) { typeOf<Double>() } }.getOrNull()
            ?: DeferredTypes.fromKType(typeOf<Double>()),
          null,
        )
      viewComposer.props()["gutter"] = ViewProp("gutter", gutterType) { view: CardGridView, value: Double ->
        view.setGutter(value)
      }

      val tileAspectType = ArgTypeCache.entries()[Pair(Double::class, false)] as ArgType?
        ?: ArgType(
          runCatching { DeferredType(TypeResolver.resolve(TypeDescriptors.DOUBLE)) { typeOf<Double>() } }.getOrNull()
            ?: DeferredTypes.fromKType(typeOf<Double>()),
          null,
        )
      viewComposer.props()["tileAspect"] = ViewProp("tileAspect", tileAspectType) { view: CardGridView, value: Double ->
        view.setTileAspect(value)
      }

      val headerHeightType = ArgTypeCache.entries()[Pair(Double::class, false)] as ArgType?
        ?: ArgType(
          runCatching { DeferredType(TypeResolver.resolve(TypeDescriptors.DOUBLE)) { typeOf<Double>() } }.getOrNull()
            ?: DeferredTypes.fromKType(typeOf<Double>()),
          null,
        )
      viewComposer.props()["headerHeight"] = ViewProp("headerHeight", headerHeightType) { view: CardGridView, value: Double ->
        view.setHeaderHeight(value)
      }

      val missingHeightType = ArgTypeCache.entries()[Pair(Double::class, false)] as ArgType?
        ?: ArgType(
          runCatching { DeferredType(TypeResolver.resolve(TypeDescriptors.DOUBLE)) { typeOf<Double>() } }.getOrNull()
            ?: DeferredTypes.fromKType(typeOf<Double>()),
          null,
        )
      viewComposer.props()["missingHeight"] = ViewProp("missingHeight", missingHeightType) { view: CardGridView, value: Double ->
        view.setMissingHeight(value)
      }

      val contentInsetTopType = ArgTypeCache.entries()[Pair(Double::class, false)] as ArgType?
        ?: ArgType(
          runCatching { DeferredType(TypeResolver.resolve(TypeDescriptors.DOUBLE)) { typeOf<Double>() } }.getOrNull()
            ?: DeferredTypes.fromKType(typeOf<Double>()),
          null,
        )
      viewComposer.props()["contentInsetTop"] = ViewProp("contentInsetTop", contentInsetTopType) { view: CardGridView, value: Double ->
        view.setContentInsetTop(value)
      }

      val contentInsetBottomType = ArgTypeCache.entries()[Pair(Double::class, false)] as ArgType?
        ?: ArgType(
          runCatching { DeferredType(TypeResolver.resolve(TypeDescriptors.DOUBLE)) { typeOf<Double>() } }.getOrNull()
            ?: DeferredTypes.fromKType(typeOf<Double>()),
          null,
        )
      viewComposer.props()["contentInsetBottom"] = ViewProp("contentInsetBottom", contentInsetBottomType) { view: CardGridView, value: Double ->
        view.setContentInsetBottom(value)
      }

      // theme takes one string-keyed map with nullable values rather than a list of them, and is
      // looked up under (Map::class, false).
      val themeType = ArgTypeCache.entries()[Pair(Map::class, false)] as ArgType?
        ?: ArgType(
          runCatching {
            DeferredType(
              TypeResolver.resolve(
                TypeDescriptors.generic(
                  Map::class.java,
                  false,
                  listOf<TypeArgument>(TypeDescriptors.STRING, TypeDescriptors.of(Any::class.java, true, null)),
                ),
              ),
            ) { typeOf<Map<String, Any?>>() }
          }.getOrNull() ?: DeferredTypes.fromKType(typeOf<Map<String, Any?>>()),
          null,
        )
      viewComposer.props()["theme"] = ViewProp("theme", themeType) { view: CardGridView, value: Map<String, Any?> ->
        view.setTheme(value)
      }

      // The hook calls applyProps on the view, separately from the per-prop setters above, each of
      // which forwards a single value.
      viewComposer.viewHook = { view: CardGridView -> view.applyProps() }

      // Imperative async functions; their arguments are resolved with the view's type converters.
      val offsetConverters = viewComposer.typeConverters()
      // The first argument of each async function is the view itself; these ArgTypes carry
      // offsetConverters, the view composer's converters, where prop types passed null.
      val offsetViewType = ArgTypeCache.entries()[Pair(CardGridView::class, false)] as ArgType?
        ?: ArgType(
          runCatching {
            DeferredType(TypeResolver.resolve(TypeDescriptors.of(CardGridView::class.java, false, null))) {
              typeOf<CardGridView>()
            }
          }.getOrNull() ?: DeferredTypes.fromKType(typeOf<CardGridView>()),
          offsetConverters,
        )
      val offsetType = ArgTypeCache.entries()[Pair(Double::class, false)] as ArgType?
        ?: ArgType(
          runCatching { DeferredType(TypeResolver.resolve(TypeDescriptors.DOUBLE)) { typeOf<Double>() } }.getOrNull()
            ?: DeferredTypes.fromKType(typeOf<Double>()),
          offsetConverters,
        )
      val offsetAnimatedType = ArgTypeCache.entries()[Pair(Boolean::class, false)] as ArgType?
        ?: ArgType(
          runCatching { DeferredType(TypeResolver.resolve(TypeDescriptors.BOOLEAN)) { typeOf<Boolean>() } }.getOrNull()
            ?: DeferredTypes.fromKType(typeOf<Boolean>()),
          offsetConverters,
        )
      // The order of this array must match the indices read in offsetBody: 0 the view, 1 the
      // offset, 2 the animated flag.
      val offsetArgs = arrayOf(offsetViewType, offsetType, offsetAnimatedType)
      // The offset arrives as a Double and is narrowed to Float before scrolling, so 120.5 stays
      // 120.5f while values with more precision lose digits.
      val offsetBody = { args: Array<out Any?> ->
        (args[0] as CardGridView).scrollToOffset((args[1] as Double).toFloat(), args[2] as Boolean)
      }

      // Pick the function flavour that matches the body's return type.
      val resultClass: Class<*> = Unit::class.java
      // resultClass is Unit::class.java, which equals no primitive class and not String, so this
      // when always takes the else branch and builds an ObjectAsyncFunction; each branch passes a
      // different final number.
      val offsetFunction: AsyncFunctionDefinition = when {
        resultClass == Int::class.javaPrimitiveType -> PrimitiveAsyncFunction("scrollToOffset", offsetArgs, offsetBody, 3)
        resultClass == Boolean::class.javaPrimitiveType -> PrimitiveAsyncFunction("scrollToOffset", offsetArgs, offsetBody, 0)
        resultClass == Double::class.javaPrimitiveType -> PrimitiveAsyncFunction("scrollToOffset", offsetArgs, offsetBody, 1)
        resultClass == Float::class.javaPrimitiveType -> PrimitiveAsyncFunction("scrollToOffset", offsetArgs, offsetBody, 2)
        resultClass == String::class.java -> PrimitiveAsyncFunction("scrollToOffset", offsetArgs, offsetBody, 4)
        else -> ObjectAsyncFunction("scrollToOffset", offsetArgs, offsetBody, 1)
      }
      // The function is stored under the name it was built with, and prepare() is called only
      // after it is registered.
      viewComposer.asyncFunctions()["scrollToOffset"] = offsetFunction
      offsetFunction.prepare()

      // scrollToSection repeats the same construction with a String section id in place of the
      // Double offset; its types carry a fresh reference to the view composer's converters.
      val sectionConverters = viewComposer.typeConverters()
      val sectionViewType = ArgTypeCache.entries()[Pair(CardGridView::class, false)] as ArgType?
        ?: ArgType(
          runCatching {
            DeferredType(TypeResolver.resolve(TypeDescriptors.of(CardGridView::class.java, false, null))) {
              typeOf<CardGridView>()
            }
          }.getOrNull() ?: DeferredTypes.fromKType(typeOf<CardGridView>()),
          sectionConverters,
        )
      val sectionIdType = ArgTypeCache.entries()[Pair(String::class, false)] as ArgType?
        ?: ArgType(
          runCatching { DeferredType(TypeResolver.resolve(TypeDescriptors.STRING)) { typeOf<String>() } }.getOrNull()
            ?: DeferredTypes.fromKType(typeOf<String>()),
          sectionConverters,
        )
      val sectionAnimatedType = ArgTypeCache.entries()[Pair(Boolean::class, false)] as ArgType?
        ?: ArgType(
          runCatching { DeferredType(TypeResolver.resolve(TypeDescriptors.BOOLEAN)) { typeOf<Boolean>() } }.getOrNull()
            ?: DeferredTypes.fromKType(typeOf<Boolean>()),
          sectionConverters,
        )
      val sectionArgs = arrayOf(sectionViewType, sectionIdType, sectionAnimatedType)
      // Indices follow sectionArgs: 0 the view, 1 the section id, 2 the animated flag; the id is
      // passed on without any conversion.
      val sectionBody = { args: Array<out Any?> ->
        (args[0] as CardGridView).scrollToSection(args[1] as String, args[2] as Boolean)
      }
      // resultClass is still Unit here, so as with scrollToOffset the else branch is taken.
      val sectionFunction: AsyncFunctionDefinition = when {
        resultClass == Int::class.javaPrimitiveType -> PrimitiveAsyncFunction("scrollToSection", sectionArgs, sectionBody, 3)
        resultClass == Boolean::class.javaPrimitiveType -> PrimitiveAsyncFunction("scrollToSection", sectionArgs, sectionBody, 0)
        resultClass == Double::class.javaPrimitiveType -> PrimitiveAsyncFunction("scrollToSection", sectionArgs, sectionBody, 1)
        resultClass == Float::class.javaPrimitiveType -> PrimitiveAsyncFunction("scrollToSection", sectionArgs, sectionBody, 2)
        resultClass == String::class.java -> PrimitiveAsyncFunction("scrollToSection", sectionArgs, sectionBody, 4)
        else -> ObjectAsyncFunction("scrollToSection", sectionArgs, sectionBody, 1)
      }
      viewComposer.asyncFunctions()["scrollToSection"] = sectionFunction
      sectionFunction.prepare()

      viewComposer.viewClass() == CardGridView::class
      // Only one group view is allowed per view composer; a second registration reaches this throw
      // instead of replacing the first.
      if (viewComposer.groupView() != null) {
        throw IllegalArgumentException("The viewManager definition may have exported only one groupView definition.")
      }
      // Each handler forwards to the parent's own ViewGroup method: add at an index, get at an
      // index, child count, remove a given child, and remove at an index.
      viewComposer.setGroupView(
        ChildViewHandlers(
          { parent: CardGridView, child: View, index: Int -> parent.addView(child, index) },
          { parent: CardGridView, index: Int -> parent.getChildAt(index) },
          { parent: CardGridView -> parent.childCount },
          { parent: CardGridView, child: View -> parent.removeView(child) },
          { parent: CardGridView, index: Int -> parent.removeViewAt(index) },
        ),
      )

      // The view is built and registered before the module composer builds, so the returned spec
      // includes it.
      composer.registerView(viewComposer.build())
      return composer.build()
    } finally {
      // Runs on both a normal return and an exception, so every begin() above is matched by
      // exactly one end().
      SectionTracer.end()
    }
  }
}

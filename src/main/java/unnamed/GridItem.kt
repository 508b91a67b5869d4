package unnamed

/** One item of the card grid's data. An item with a title is a section row; one without an image
 *  URL is a missing card. */
data class GridItem(val key: String, val title: String?, val label: String?, val count: Int, val dots: Int, val image: String?) {
  /** Sections and missing cards take a full-width row of their own. */
  val full get() = title != null || image == null

  companion object {
    /** An item from one map of the data prop (numbers arrive as Double). */
    fun of(m: Map<String, Any?>) = GridItem(
      m["key"].toString(), m["title"] as String?, m["label"] as String?,
      (m["count"] as Number?)?.toInt() ?: 1, (m["dots"] as Number?)?.toInt() ?: 0, m["image"] as String?,
    )
  }
}

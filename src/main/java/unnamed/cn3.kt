package unnamed

/** One item of the card grid's data: a key, b section title, c label, d count, e dots, i image
 *  URL. An item with a title is a section row; one without an image URL is a missing card. */
data class cn3(val a: String, val b: String?, val c: String?, val d: Int, val e: Int, val i: String?) {
  /** Sections and missing cards take a full-width row of their own. */
  val full get() = b != null || i == null

  companion object {
    /** An item from one map of the data prop (numbers arrive as Double). */
    fun of(m: Map<String, Any?>) = cn3(
      m["key"].toString(), m["title"] as String?, m["label"] as String?,
      (m["count"] as Number?)?.toInt() ?: 1, (m["dots"] as Number?)?.toInt() ?: 0, m["image"] as String?,
    )
  }
}

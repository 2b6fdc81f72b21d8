package homescreen

/** What a bottom-menu tab shows: its own content, or a gallery opened from it. */
enum class HomeStateType { Default, Home, MyEvents, Categories, Gallery }

/** A tab's navigation state, kept by HomeActivity per bottom-menu item id. */
class HomeState(
    val id: Int = 0,
    val type: HomeStateType = HomeStateType.Default,
    val startCategory: String = "",
    val startCategoryText: String = ""
) {
    var scrollPosition = 0
        private set

    fun setScrollPosition(position: Int) {
        scrollPosition = position
    }
}

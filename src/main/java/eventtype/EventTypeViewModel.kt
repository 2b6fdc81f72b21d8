package eventtype

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talrovo.android.models.v3.gallery.NavigationCategoryResponseMessage.TopCategory
import com.talrovo.android.repositories.category.CategoryRepository
import extensions.ErrorHandler
import extensions.applySchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/** The event types to choose from: the backend's navigation categories, grouped, the selected one checked. */
class EventTypeViewModel(private val repository: CategoryRepository) : ViewModel() {
    private val mutableCategories = MutableLiveData<List<TopCategory>>()
    val categories: LiveData<List<TopCategory>> = mutableCategories
    private val disposables = CompositeDisposable()

    fun loadCategories(context: Context, selectedId: String) {
        repository.getCategories().applySchedulers()
            .subscribe({ mutableCategories.value = it.message.toEventTypes(selectedId) }, ErrorHandler)
            .addTo(disposables)
    }

    override fun onCleared() = disposables.dispose()
}

/** An event type travels as a Pair of its title and its id. */
object EventTypeMapper {
    fun toId(selection: Pair<String, String>): String = selection.second
}

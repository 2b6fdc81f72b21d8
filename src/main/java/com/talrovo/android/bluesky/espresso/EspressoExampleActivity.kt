/*
 * Shows one event through an EspressoViewModel that Koin supplies and that is bound into the
 * layout. It then asks the view model to load the event named by the "event_id" extra.
 */
package com.talrovo.android.bluesky.espresso

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.talrovo.R
import org.koin.androidx.viewmodel.ext.android.getViewModel
import r3.EspressoViewModel
import x3.ActivityEspressoExampleBinding

class EspressoExampleActivity : AppCompatActivity() {

    private lateinit var viewModel: EspressoViewModel
    private lateinit var binding: ActivityEspressoExampleBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = getViewModel()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_espresso_example)
        binding.viewModel = viewModel
        // Without a lifecycle owner, LiveData-backed binding expressions would not update the
        // view.
        binding.lifecycleOwner = this

        // A missing intent or extra gives an empty id, which is still passed to loadEvent.
        val eventId = intent?.getStringExtra("event_id").orEmpty()
        viewModel.loadEvent(eventId)
    }

    companion object {

    }
}

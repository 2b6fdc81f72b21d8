package account

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.talrovo.R
import com.talrovo.android.home.HomeActivity
import com.talrovo.android.models.event.AnalyticsEvent
import com.talrovo.android.repositories.IUserRepository
import analytics.Analytics
import org.koin.android.ext.android.inject

/** The Account tab: the signed-in user's profile, and signing out. */
class AccountFragment : Fragment(R.layout.fragment_account) {
    private val userRepository: IUserRepository by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Analytics.relay().accept(AnalyticsEvent.MyAccountLoad("AccountFragment", "/myaccount"))
        val user = userRepository.getSignedInUser()
        view.findViewById<TextView>(R.id.account_name)!!.text = listOfNotNull(user?.firstName, user?.lastName).joinToString(" ")
        view.findViewById<TextView>(R.id.account_email)!!.text = user?.primaryEmail.orEmpty()
        view.findViewById<Button>(R.id.account_sign_out)!!.setOnClickListener { signOut() }
    }

    private fun signOut() {
        userRepository.signOut()
        HomeActivity.launch(activity)
    }
}

package login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import com.talrovo.R
import com.talrovo.android.flows.auth.register.RegisterActivity
import com.talrovo.android.flows.auth.signin.SignInActivity
import signin.SignInSuccessAction

/**
 * Shown in place of a tab that needs a signed-in user (directedLoginFrom names the tab): sign in
 * or register, and the home screen then shows that tab.
 */
class LoginFragment : Fragment(R.layout.fragment_directed_login) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val from = arguments?.getString("directedLoginFrom").orEmpty()
        view.findViewById<Button>(R.id.directed_login_sign_in)!!.setOnClickListener {
            start(Intent(requireContext(), SignInActivity::class.java)
                .putExtra("onSuccess", SignInSuccessAction.Stay), from)
        }
        view.findViewById<Button>(R.id.directed_login_register)!!.setOnClickListener {
            start(Intent(requireContext(), RegisterActivity::class.java), from)
        }
    }

    private fun start(intent: Intent, from: String) {
        requireActivity().startActivityForResult(intent.putExtra("directedLoginFrom", from), 0)
    }
}

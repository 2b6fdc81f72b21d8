package c4

import android.app.Activity
import com.talrovo.android.flows.auth.signin.SignInActivity
import com.talrovo.android.repositories.IUserRepository
import org.koin.java.KoinJavaComponent

/** Whether a user is signed in. */
fun Activity.isLoggedIn(): Boolean = KoinJavaComponent.get<IUserRepository>(IUserRepository::class.java).userIsSignedIn()

/** Opens sign-in, which comes back to this screen. */
fun Activity.showLogin() = SignInActivity.startActivity(this, signin.SignInSuccessAction.Stay)

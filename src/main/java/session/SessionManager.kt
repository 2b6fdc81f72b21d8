package session

import com.talrovo.android.repositories.IUserRepository

/** The user's session as the start screens see it: whether someone is signed in. */
class SessionManager(private val userRepository: IUserRepository) {
    val isSignedIn: Boolean get() = userRepository.userIsSignedIn()

    companion object {
        /** Users told at start-up that their password must change; cleared once they are sent on. */
        val passwordUpdateRequired: MutableSet<String> = mutableSetOf()
    }
}

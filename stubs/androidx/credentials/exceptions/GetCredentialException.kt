// Stand-in for androidx.credentials' exceptions (not served): see ../CredentialManager.kt.
package androidx.credentials.exceptions

/**
 * This class is open here, while in androidx it is abstract.
 */
open class GetCredentialException(val type: String, val errorMessage: CharSequence? = null) : Exception(errorMessage?.toString())

class GetCredentialCancellationException(errorMessage: CharSequence? = null) :
    GetCredentialException("android.credentials.GetCredentialException.TYPE_USER_CANCELED", errorMessage)

class NoCredentialException(errorMessage: CharSequence? = null) :
    GetCredentialException("android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL", errorMessage)

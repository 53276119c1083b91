package app.network

import android.content.Context
import app.network2.CertificateStore
import javax.net.ssl.TrustManager

/**
 * Trust for the app's own server: the platform's issuers, gathered into one store by
 * CertificateStore so that certificates added to it are trusted as well.
 */
object DeviceInfoProvider {

    fun trustManagers(context: Context): Array<TrustManager> =
        CertificateStore().buildTrustManagerFactory().trustManagers
}

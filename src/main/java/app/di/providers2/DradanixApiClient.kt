package app.di.providers2

import app.model.StringPair
import app.net.TokenAccessor
import dradanix.auth.DradaNixAuthManager
import app.session.SessionConfig
import com.gardavio.artos.dradanix.api.ApiUrlResolver
import io.reactivex.subjects.PublishSubject

/**
 * Adds nothing here; every constructor argument, including a possibly null secureSessionConfig,
 * passes unchanged to DradaNixAuthManager.
 */
class DradanixApiClient(
    urlProvider: ApiUrlResolver,
    clientHeader: StringPair,
    tokenRepository: TokenAccessor,
    debugLogging: Boolean,
    secureSessionConfig: SessionConfig?
) : DradaNixAuthManager(
    urlProvider,
    clientHeader,
    tokenRepository,
    debugLogging,
    secureSessionConfig
){

    private var connectionState = PublishSubject.create<Int>()


}

package co.fenvonix.consumer

import com.fenvonix.common.network.ServiceHelper
import java.util.Locale

/**
 * App-wide settings: the phone codes shown in front of phone fields, the build's environment and
 * the base URL of the lender's API.
 */
object Config {

    val phoneCountryCode = "62"
    val phoneLandlineCountryCode = "62"
    val phoneAlternativeCode = "62"

    /**
     * Base URL of the API. Read from the system property "fenvonix.api.baseUrl" when set, so a
     * run or a test can point the app at a local server (e.g. "http://127.0.0.1:8080/").
     */
    @JvmStatic
    var apiBaseUrl: String = System.getProperty("fenvonix.api.baseUrl", ServiceHelper.API_BASE_URL)

    /**
     * The environment named by the build (BuildConfig.ENV_NAME, e.g. "production").
     */
    @JvmStatic
    fun getEnvironment(): Environment = Environment.valueOf(BuildConfig.ENV_NAME.uppercase(Locale.ROOT))

    val isProductionEnv: Boolean
        get() = getEnvironment() == Environment.PRODUCTION

    enum class Environment {
        PRODUCTION,
        STAGING
    }
}

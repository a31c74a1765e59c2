package co.fenvonix.consumer.common

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import com.fenvonix.common.PreferenceUtils
import java.util.Locale

/**
 * The app's language, English or Bahasa Indonesia. The choice is kept in the preferences and
 * applied to the default locale and to the resources of a context and of its application.
 */
class LanguageUtil private constructor() {

    /**
     * The saved choice, or the device's language when nothing was saved.
     */
    val languageIndex: Int
        get() {
            val saved = PreferenceUtils.getLong(PREF_LANGUAGE_INDEX, -1L)
            if (saved >= 0) {
                return saved.toInt()
            }
            val language = Locale.getDefault().language
            return if (language == "in" || language == "id") LANGUAGE_INDEX_BAHASA else LANGUAGE_INDEX_ENGLISH
        }

    fun updateLanguage(context: Context) {
        apply(context, if (languageIndex == LANGUAGE_INDEX_BAHASA) BAHASA else ENGLISH)
    }

    fun changeEnglish(context: Context) {
        PreferenceUtils.saveLong(PREF_LANGUAGE_INDEX, LANGUAGE_INDEX_ENGLISH.toLong())
        apply(context, ENGLISH)
    }

    fun changeBahasa(context: Context) {
        PreferenceUtils.saveLong(PREF_LANGUAGE_INDEX, LANGUAGE_INDEX_BAHASA.toLong())
        apply(context, BAHASA)
    }

    private fun apply(context: Context, locale: Locale) {
        Locale.setDefault(locale)
        update(context.resources, locale)
        update(context.applicationContext.resources, locale)
    }

    @Suppress("DEPRECATION")
    private fun update(resources: Resources, locale: Locale) {
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    companion object {
        val LANGUAGE_INDEX_ENGLISH = 0
        val LANGUAGE_INDEX_BAHASA = 1

        private const val PREF_LANGUAGE_INDEX = "PREF_LANGUAGE_INDEX"
        private val ENGLISH = Locale("en", "US")
        private val BAHASA = Locale("in", "ID")
        private val instance = LanguageUtil()

        fun getInstance(): LanguageUtil = instance
    }
}

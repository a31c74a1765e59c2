/*
 * Shows a support menu in a RecyclerView, one row per entry of a string array resource, where each
 * row's index decides its role. getItemViewType marks fixed indexes as section titles, and
 * onCreateViewHolder inflates the title or item layout to match. onBindViewHolder fills title
 * text, or item text, icon, background colour, arrow and divider, taking the item's kind from
 * getItemType. Taps on item rows go through SupportItem to the onMenuSelected listener, with the
 * kind from the same getItemType mapping. The array order, the title index list, the divider index
 * list and the getItemType table must be changed together, because each relies on the same row
 * indexes.
 */
package co.fenvonix.consumer.ui.adapters

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import co.fenvonix.consumer.Config
import co.fenvonix.consumer.R
import co.fenvonix.consumer.common.LanguageUtil

import com.fenvonix.common.PreferenceUtils

import kotlinx.android.extensions.LayoutContainer


class SupportAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Loaded on first access, at the first getItemCount or bind, and every lookup by row index in
   * this class reads this array.
   */
  private val contents: Array<String> by lazy {
    context.resources.getStringArray(R.array.support)
  }

  /**
   * The owner sets this to receive row taps; while it is null, a tap does nothing because onClick
   * uses a safe call.
   */
  var onMenuSelected: OnMenuSelected? = null


  /**
   * viewType comes from getItemViewType, and any value other than the title constant gets the item
   * layout.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      ITEM_TYPE_TITLE -> {
        val view = LayoutInflater.from(parent.context)
          .inflate(R.layout.layout_support_title, parent, false)
        SupportTitle(view)
      }
      else -> {
        val view = LayoutInflater.from(parent.context)
          .inflate(R.layout.layout_support_item, parent, false)
        SupportItem(view)
      }
    }


  }

  /**
   * The holder's class decides the binding. Title rows show the upper-cased array entry, and item
   * rows start from defaults (blue card, visible arrow) that the kind branch below may override.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if (holder is SupportTitle) {
      val title = holder.containerView.findViewById<TextView>(R.id.support_title)
      title.text = contents[position].toUpperCase()
    } else if (holder is SupportItem) {
      val arrow = holder.containerView.findViewById<ImageView>(R.id.arrow)
      var content = contents[position]
      var iconId = -1
      var background = R.color.fenvonixSupportBlue
      arrow.visibility = View.VISIBLE
      // A non-empty stored PIN_CODE value counts as a registered PIN, so row 1 then offers to
      // remove it instead of setting one.
      val isPinRegistered = !TextUtils.isEmpty(PreferenceUtils.getString("PIN_CODE", ""))
      if (position == 1) {
        content =
          if (isPinRegistered)
            context.getString(R.string.pin_remove)
          else
            context.getString(R.string.pin_set)
      }

      // This text is either the array entry or the PIN label, and the language and version
      // branches below write over it.
      holder.containerView.findViewById<TextView>(R.id.text).text = content
      when (getItemType(position)) {
        SupportItemType.PIN -> {
          iconId = R.drawable.helpsupport_pin_code
        }
        SupportItemType.CHANGE_PW -> {
          iconId = R.drawable.helpsupport_change_pw
        }
        SupportItemType.CHANGE_LANGUAGE -> {
          iconId = R.drawable.ic_language_white_36dp
          // Only the English and Bahasa indexes rewrite the text, giving for example "title:
          // English"; any other index leaves the array entry in place.
          when (LanguageUtil.getInstance().languageIndex) {
            LanguageUtil.LANGUAGE_INDEX_ENGLISH -> {
              holder.containerView.findViewById<TextView>(R.id.text).text =
                  context.resources.getString(R.string.support_language_title) + ": " +
                  context.resources.getString(R.string.support_language_english)
            }
            LanguageUtil.LANGUAGE_INDEX_BAHASA -> {
              holder.containerView.findViewById<TextView>(R.id.text).text =
                  context.resources.getString(R.string.support_language_title) + ": " +
                  context.resources.getString(R.string.support_language_bahasa)
            }
          }
          background = R.color.fenvonixColorTurquoise
        }
        SupportItemType.LIVE_CHAT -> {
          iconId = R.drawable.helpsupport_livechat_colored
        }
        SupportItemType.EMAIL -> {
          iconId = R.drawable.helpsupport_email_colored
          background = R.color.fenvonixSupportYellow
        }
        SupportItemType.HOTLINE -> {
          iconId = R.drawable.helpsupport_hotline_colored
          background = R.color.fenvonixSupportTea
        }
        SupportItemType.HOME_PAGE -> {
          iconId = R.drawable.helpsupport_homepage_colored
          background = R.color.fenvonixSupportPink
        }
        SupportItemType.PRIVACY_POLICY -> {
          iconId = R.drawable.helpsupport_privacy_colored
          background = R.color.fenvonixColorTurquoise
        }
        SupportItemType.VERSION -> {
          iconId = R.drawable.helpsupport_version_colored
          background = R.color.fenvonixSupportTurquoiseLight
          arrow.visibility = View.GONE

          // Outside production the environment name is lower-cased and then capitalized, so an
          // environment named STAGING gives "entry 2.6.6 Staging".
          val version = if (Config.isProductionEnv) {
            contents[position] + " 2.6.6"
          } else {
            contents[position] + " 2.6.6 " + Config.getEnvironment().toString()
              .toLowerCase().capitalize()
          }
          holder.containerView.findViewById<TextView>(R.id.text).text = version
        }
        SupportItemType.LOGOUT -> {
          iconId = R.drawable.helpsupport_logout_colored
          background = R.color.fenvonixSupportRed
          arrow.visibility = View.GONE
        }
      }
      holder.containerView.findViewById<ImageView>(R.id.image).setImageResource(iconId)
      holder.containerView.findViewById<CardView>(R.id.item_background)
        .setCardBackgroundColor(ContextCompat.getColor(context, background))

      // The last item of each section has no divider
      if (position == 2 || position == 5 || position == 7 || position == 11 || position == 13) {
        // INVISIBLE rather than GONE keeps the divider's space, so the last row of a section keeps
        // the same height as the others.
        holder.containerView.findViewById<View>(R.id.divider).visibility = View.INVISIBLE
      } else {
        holder.containerView.findViewById<View>(R.id.divider).visibility = View.VISIBLE
      }
    }
  }

  override fun getItemCount(): Int {
    return contents.size
  }

  override fun getItemViewType(position: Int): Int {
    // Section headers sit at fixed positions of the support list
    return when (position) {
      // For example, position 3 gets the title layout and position 4 gets an item layout.
      0, 3, 6, 8, 12, 14 -> ITEM_TYPE_TITLE
      else -> ITEM_TYPE_ITEM
    }
  }

  inner class SupportTitle(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer

  interface OnMenuSelected {
    fun onMenuSelected(id: SupportAdapter.SupportItemType)
  }

  inner class SupportItem(override val containerView: View) : RecyclerView.ViewHolder(containerView), View.OnClickListener, LayoutContainer {
    override fun onClick(v: View) {
      // Clicks use the holder's current adapterPosition with the same mapping as binding, so the
      // reported kind matches the row shown.
      onMenuSelected?.onMenuSelected(getItemType(adapterPosition))
    }

    init {
      // This runs once when the holder is created, so rebinding the holder never adds a second
      // listener.
      itemView.setOnClickListener(this)
    }
  }

  companion object {
    /**
     * These plain view-type constants are what getItemViewType returns and onCreateViewHolder
     * compares against.
     */
    private val ITEM_TYPE_TITLE = 0
    private val ITEM_TYPE_ITEM = 1

    /**
     * Maps a row index to its menu kind. Any index not listed falls back to LIVE_CHAT, title
     * indexes included, so for example getItemType(6) returns LIVE_CHAT.
     */
    fun getItemType(position: Int): SupportItemType {
      return when (position) {
        1 -> SupportItemType.PIN
        2 -> SupportItemType.CHANGE_PW
        5 -> SupportItemType.LIVE_CHAT
        4 -> SupportItemType.EMAIL
        7 -> SupportItemType.CHANGE_LANGUAGE
        9 -> SupportItemType.HOME_PAGE
        10 -> SupportItemType.PRIVACY_POLICY
        11 -> SupportItemType.VERSION
        13 -> SupportItemType.LOGOUT
        else -> SupportItemType.LIVE_CHAT
      }
    }
  }

  /**
   * These are the values passed to the listener, naming an action apart from its row position.
   */
  enum class SupportItemType {
    LIVE_CHAT, EMAIL, HOTLINE, HOME_PAGE, PRIVACY_POLICY, VERSION, PIN, CHANGE_PW, CHANGE_LANGUAGE, LOGOUT
  }
}

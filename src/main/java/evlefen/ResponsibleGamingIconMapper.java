/*
 * Looks up drawable resource ids by icon name through one shared instance backed by a fixed,
 * static name-to-id table.
 */
package evlefen;

import androidx.annotation.DrawableRes;

import com.cylanix.libs.prirovo.R;

import java.util.HashMap;

/**
 * Maps a string icon name to a drawable resource id within the host app or this library.
 */
public final class ResponsibleGamingIconMapper
{
	public static final ResponsibleGamingIconMapper INSTANCE = new ResponsibleGamingIconMapper();

	private ResponsibleGamingIconMapper()
	{
	}

	@DrawableRes
	public final Integer resolveIcon(final String iconName)
	{
		// Matching is exact and case-sensitive; a null name or one missing from the table yields
		// null rather than an id, so callers must check before use.
		return iconName == null ? null : iconNameMap.get(iconName);
	}

	/**
	 * Each entry pairs a name with the library drawable of the same name; supporting another icon
	 * means adding another put here.
	 */
	private static final HashMap<String, Integer> iconNameMap = new HashMap<String, Integer>() {{
		put("rewards_and_offers", R.drawable.rewards_and_offers);
		put("consumer_protection", R.drawable.consumer_protection);
		put("default_responsible_gaming_icon", R.drawable.default_responsible_gaming_icon);
		put("ab_rg_icon", R.drawable.ab_rg_icon);
		put("log_out", R.drawable.log_out);
		put("vip_logo_cas", R.drawable.vip_logo_cas);
		put("vip_logo_sbk", R.drawable.vip_logo_sbk);
		put("wv_rg_icon", R.drawable.wv_rg_icon);
		put("il_rg_icon", R.drawable.il_rg_icon);
		put("nj_rg_icon", R.drawable.nj_rg_icon);
		put("pa_rg_icon", R.drawable.pa_rg_icon);
		put("tn_rg_icon", R.drawable.tn_rg_icon);
		put("rg_logo", R.drawable.rg_logo);
	}};
}

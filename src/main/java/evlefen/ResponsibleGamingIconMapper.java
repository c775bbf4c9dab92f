package evlefen;

import androidx.annotation.DrawableRes;

import appresources.ResourceIds;

import com.cylanix.libs.prirovo.IconIds;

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

	/**
	 * Returns null both for a null name and for a name absent from the map, so callers must check
	 * before unboxing the Integer.
	 */
	@DrawableRes
	public final Integer resolveIcon(final String iconName)
	{
		return iconName == null ? null : iconNameMap.get(iconName);
	}

	/**
	 * Static fields initialise in textual order, so this map is built after INSTANCE and the
	 * constructor must not read it.
	 */
	private static final HashMap<String, Integer> iconNameMap = new HashMap<String, Integer>() {{
		put("rewards_and_offers", ResourceIds.rewardsAndOffers);
		put("consumer_protection", IconIds.consumerProtection);
		put("default_responsible_gaming_icon", IconIds.defaultResponsibleGamingIcon);
		put("ab_rg_icon", IconIds.abRgIcon);
		put("log_out", ResourceIds.logOut);
		put("vip_logo_cas", IconIds.vipLogoCas);
		put("vip_logo_sbk", IconIds.vipLogoSbk);
		put("wv_rg_icon", IconIds.wvRgIcon);
		put("il_rg_icon", IconIds.ilRgIcon);
		put("nj_rg_icon", IconIds.njRgIcon);
		put("pa_rg_icon", IconIds.paRgIcon);
		put("tn_rg_icon", IconIds.tnRgIcon);
		put("rg_logo", ResourceIds.rgLogo);
	}};
}

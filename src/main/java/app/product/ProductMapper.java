/*
 * Maps an AppDomain2 to a product key string and resolves that key to a theme Brand through
 * ThemeProvider. Most domain subtypes have a fixed key. Casino picks its key by brand, and
 * NewVentures supplies its own theme name as the key.
 */
package app.product;

import app.config3.AppDomain2;
import app.theme.ThemeProvider;
import theme.Brand;

import com.cylanix.coremodules.config.contract.CasinoBrand;

import kotlin.NoWhenBranchMatchedException;

public abstract class ProductMapper {
    public static final String productKey(AppDomain2 appDomain) {
        if (appDomain instanceof AppDomain2.Sportsbook) {
            return "sportsbook";
        }
        if (appDomain instanceof AppDomain2.Casino) {
            CasinoBrand brand = ((AppDomain2.Casino) appDomain).getBrand();
            switch (brand) {
                case CylaNix:
                    return "casino";
                case MoheganSun:
                    return "moheganSun";
                // Any CasinoBrand other than the two handled above throws instead of falling back
                // to a key.
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
        if (appDomain instanceof AppDomain2.Racing) {
            return "racing";
        }
        if (appDomain instanceof AppDomain2.DFS) {
            return "fantasy";
        }
        if (appDomain instanceof AppDomain2.SkilledGames) {
            return "faceoff";
        }
        if (appDomain instanceof AppDomain2.NewVentures) {
            return ((AppDomain2.NewVentures) appDomain).getTheme();
        }
        // A non-null domain of an unhandled subtype throws, so only a null domain reaches the
        // "default" key.
        if (appDomain != null) {
            throw new NoWhenBranchMatchedException();
        }
        return "default";
    }

    public static final Brand productConfig(AppDomain2 appDomain) {
        // An unknown domain fails in productKey before ThemeProvider is consulted.
        return ThemeProvider.INSTANCE.themeFor(productKey(appDomain));
    }
}

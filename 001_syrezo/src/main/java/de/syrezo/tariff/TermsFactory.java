/*
 * Maps each AgbVersion to a newly created ShippingContext. AGB_2006 through AGB_2020_2 get
 * ServiceRegistry and its numbered levels; later versions get the Agb…Terms classes, each
 * extending the class of the previous entry. Each call builds a fresh object, and nothing is
 * cached.
 */
package de.syrezo.tariff;

import de.syrezo.rubens.project.AgbVersion;

/**
 * Returns the {@link ShippingContext} implementation for a given {@link AgbVersion}.
 * This maintains the mapping from <code>AgbVersion</code> to <code>ShippingContext</code>.
 */
public class TermsFactory {

    /**
     * A null version throws NullPointerException from the switch. The Agb…Terms constructors are
     * package-private, so code outside this package has to go through this factory.
     */
    public ShippingContext forVersion(AgbVersion version) {
        return switch (version) {
            // Two versions share one class here, as AGB_2020 and AGB_2020_2 do below; the version
            // passed in still tells them apart.
            case AGB_2006, AGB_2007    -> new ServiceRegistry            (version);
            case AGB_2008              -> new ServiceRegistryLevel1      (version);
            case AGB_2009              -> new ServiceRegistryLevel2      (version);
            case AGB_2010              -> new ServiceRegistryLevel3      (version);
            case AGB_2010_2            -> new ServiceRegistryLevel4      (version);
            case AGB_2011              -> new ServiceRegistryLevel5      (version);
            case AGB_2011_2            -> new ServiceRegistryLevel6      (version);
            case AGB_2012              -> new ServiceRegistryLevel7      (version);
            case AGB_2013              -> new ServiceRegistryLevel8      (version);
            case AGB_2014              -> new ServiceRegistryLevel9      (version);
            case AGB_2014_2            -> new ServiceRegistryLevel10     (version);
            case AGB_2015              -> new ServiceRegistryLevel11     (version);
            case AGB_2016              -> new ServiceRegistryLevel12(version);
            case AGB_2016_2            -> new ServiceRegistryLevel13(version);
            case AGB_2017              -> new ServiceRegistryLevel14(version);
            case AGB_2018              -> new ServiceRegistryLevel15(version);
            case AGB_2018_2            -> new ServiceRegistryLevel16(version);
            case AGB_2019              -> new ServiceRegistryLevel17(version);
            case AGB_2019_2            -> new ServiceRegistryLevel18(version);
            case AGB_2020, AGB_2020_2  -> new ServiceRegistryLevel19(version);
            case AGB_2021              -> new Agb2021Terms        (version);
            case AGB_2022              -> new Agb2022Terms        (version);
            case AGB_2022_2            -> new Agb2022RevTerms     (version);
            case AGB_2023              -> new Agb2023Terms(version);
            case AGB_2023_2 -> new Agb2023RevTerms(version);
            case AGB_2024 -> new Agb2024Terms(version);
            case AGB_2024_2 -> new Agb2024RevTerms(version);
            // Reached by any AgbVersion without a case above; the message carries the version's
            // label and the fully qualified ShippingContext class name.
            default -> throw new IllegalArgumentException("F\u00fcr AGB-Version "
                    + version.getLabel()
                    + " ist keine " + ShippingContext.class.getName() + " definiert.");
        };
    }
}

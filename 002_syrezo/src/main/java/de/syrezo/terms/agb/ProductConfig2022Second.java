package de.syrezo.terms.agb;

class ProductConfig2022Second extends ProductConfig {
}

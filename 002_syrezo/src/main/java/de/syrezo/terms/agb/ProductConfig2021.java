package de.syrezo.terms.agb;

class ProductConfig2021 extends ProductConfig {
}

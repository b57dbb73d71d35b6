package de.syrezo.terms.agb;

class ProductConfig2023 extends ProductConfig {
}

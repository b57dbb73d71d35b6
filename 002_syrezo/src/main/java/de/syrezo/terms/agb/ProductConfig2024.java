package de.syrezo.terms.agb;

class ProductConfig2024 extends ProductConfig {
}

/*
 * Empty PriceRecommendation subtype; the class itself is its only distinguishing trait.
 */
package de.syrezo.terms.agb;

class PriceRecommendation2022 extends PriceRecommendation {
}

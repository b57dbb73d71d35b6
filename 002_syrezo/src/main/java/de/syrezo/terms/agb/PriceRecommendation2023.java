/*
 * Declares no members; only its type sets it apart from PriceRecommendation.
 */
package de.syrezo.terms.agb;

class PriceRecommendation2023 extends PriceRecommendation {
}

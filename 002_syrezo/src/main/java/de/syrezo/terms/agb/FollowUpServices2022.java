/*
 * Declares no members; only its type sets it apart from FollowUpServices.
 */
package de.syrezo.terms.agb;

class FollowUpServices2022 extends FollowUpServices {
}

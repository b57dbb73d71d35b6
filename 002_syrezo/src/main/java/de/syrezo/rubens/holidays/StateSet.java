/*
 * Keeps a list of federal states and answers membership and subset questions about it. The
 * constructor and setStates copy the given list, and getStates returns a read-only view, so
 * callers cannot change the held list through either. namesOf turns a set into one comma-separated
 * label string.
 */
package de.syrezo.rubens.holidays;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class StateSet {
	private List<State> states = new ArrayList<State>();

	public List<State> getStates() {
		return Collections.unmodifiableList(states);
	}

	public void setStates(List<State> states) {
		// Copying here means later changes to the caller's list do not reach this set.
		this.states = new ArrayList<State>(states);
	}

	public StateSet(List<State> states) {
		setStates(states);
	}

	/**
	 * These are the sixteen real states; Unknown is left out, so it never counts towards a
	 * nationwide holiday.
	 */
	private static final List<State> ALL_STATES = Arrays.asList(
			State.Schleswig_Holstein, State.Hamburg, State.Niedersachsen,
			State.Bremen, State.Nordrhein_Westfalen, State.Hessen,
			State.Rheinland_Pfalz, State.Baden_Wuerttemberg, State.Bayern,
			State.Saarland, State.Berlin, State.Brandenburg,
			State.Mecklenburg_Vorpommern, State.Sachsen, State.Sachsen_Anhalt,
			State.Thueringen);

	private String appendStateName(StateSet stateSet, boolean useCode,
			State state, String text) {
		if (stateSet.contains(state)) {
			text = text + state.getLabel(useCode) + ", ";
		}
		return text;
	}

	/**
	 * Labels are appended in the fixed order of the calls below, not in list order, and each state
	 * is added at most once. For example, a set holding Sachsen and Bayern gives "BY, SN" when
	 * useCode is true.
	 */
	public String namesOf(StateSet stateSet, boolean useCode) {
		String stateNames = "";
		stateNames = appendStateName(stateSet, useCode,
				State.Baden_Wuerttemberg, stateNames);
		stateNames = appendStateName(stateSet, useCode, State.Bayern,
				stateNames);
		stateNames = appendStateName(stateSet, useCode, State.Berlin,
				stateNames);
		stateNames = appendStateName(stateSet, useCode, State.Brandenburg,
				stateNames);
		stateNames = appendStateName(stateSet, useCode, State.Bremen,
				stateNames);
		stateNames = appendStateName(stateSet, useCode, State.Hamburg,
				stateNames);
		stateNames = appendStateName(stateSet, useCode, State.Hessen,
				stateNames);

		stateNames = appendStateName(stateSet, useCode,
				State.Mecklenburg_Vorpommern, stateNames);
		stateNames = appendStateName(stateSet, useCode, State.Niedersachsen,
				stateNames);
		stateNames = appendStateName(stateSet, useCode,
				State.Nordrhein_Westfalen, stateNames);
		stateNames = appendStateName(stateSet, useCode,
				State.Rheinland_Pfalz, stateNames);
		stateNames = appendStateName(stateSet, useCode, State.Saarland,
				stateNames);
		stateNames = appendStateName(stateSet, useCode, State.Sachsen,
				stateNames);
		stateNames = appendStateName(stateSet, useCode, State.Sachsen_Anhalt,
				stateNames);
		stateNames = appendStateName(stateSet, useCode, State.Schleswig_Holstein,
				stateNames);
		stateNames = appendStateName(stateSet, useCode, State.Thueringen,
				stateNames);

		// This strips the trailing separator; an empty set stays "".
		if (stateNames.endsWith(", ")) {
			stateNames = stateNames.substring(0, stateNames.length() - 2);
		}
		return stateNames;
	}

	/**
	 * This is a subset test: an empty checkStates list returns true, and a duplicate in it is
	 * checked twice with the same result.
	 */
	public boolean containsAllStates(List<State> checkStates) {
		for (State state : checkStates) {
			if (!contains(state)) {
				return false;
			}
		}
		return true;
	}

	public boolean contains(State state) {
		return states.contains(state);
	}

	public static List<State> getAllStates() {
		return Collections.unmodifiableList(ALL_STATES);
	}

}

package com.fenmelor.common.util.random;

import java.util.List;

/**
 * Input of RandomUtil.getEventByProbability: probabilities as ascending running totals, matched
 * to events by index.
 */
public class ProbabilityEventModel {

	private final List<Integer> probabilities;
	private final List<?> events;

	public ProbabilityEventModel(List<Integer> probabilities, List<?> events) {
		this.probabilities = probabilities;
		this.events = events;
	}

	public List<Integer> getProbabilities() {
		return probabilities;
	}

	public List<?> getEvents() {
		return events;
	}
}

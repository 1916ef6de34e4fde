/*
 * Picks k distinct items at random in proportion to their weights, using a 1-indexed array heap
 * where each node stores its own remaining weight and the weight total of its subtree. buildHeap
 * builds the sums once; each heapPop walks down from the root by a random amount, zeroes the
 * chosen node's weight and subtracts it along the path back to the root, so later pops skip it.
 * The public methods differ only in how candidates are filtered and whether they return indices or
 * the items themselves.
 */
package com.fenmelor.common.util.random;

import com.fenmelor.socketserver.user.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 从多个可选项中按权重随机取出k个不重复项，权重可以不一样
 *
 */
public class UnequalWithoutReplacementKRandom {
	/**
	 * weight is the item's remaining weight, totalWeight the sum over its subtree, and value the
	 * candidate's index in the caller's list.
	 */
	private static class Node {
		public Node(double weight, int value) {
			this.weight = weight;
			this.value = value;
			this.totalWeight = weight;
		}

		double weight;
		int value;
		double totalWeight;
	}

	static Random rand = new Random();

	/**
	 * 
	 * @param rates 概率权重列表
	 * @param k     取出个数
	 * @return
	 */
	public static List<Integer> randKWithoutReplacement(List<Double> rates, int k) {
		if (null == rates || rates.isEmpty()) {
			throw new RuntimeException("<<UnequalWithoutReplacementKRandom>> the rates list is null or empty");
		}

		// Only k strictly below the list size is accepted here.
		if (k >= rates.size()) {
			throw new RuntimeException("<<UnequalWithoutReplacementKRandom>> k is bigger than rates' size");
		}

		List<Node> nodes = new ArrayList<Node>(rates.size());

		for (int i = 0; i < rates.size(); i++) {
			nodes.add(new Node(rates.get(i), i));
		}

		List<Integer> result = new ArrayList<Integer>(k);

		List<Node> heap = buildHeap(nodes);

		for (int i = 0; i < k; i++) {
			// Indices come back in pick order; none repeats because each pop zeroes that weight.
			result.add(heapPop(heap));
		}

		return result;
	}

	/***
	 * 
	 * @param rates
	 * @param k
	 * @param sizeException rates权重列表没k个有效的权重（权重为0也代表无效的权重），是否抛出异常；
	 * @return
	 */
	public static <T extends IWeightRandom> List<T> randKWithoutReplacementEx(List<T> rates, int k,
			boolean sizeException) {
		if (null == rates || rates.isEmpty()) {
			throw new RuntimeException("<<UnequalWithoutReplacementKRandom>> the rates list is null or empty");
		}

		List<T> realrates = new ArrayList<>();

		// Items with zero or negative weight are dropped, so the returned nodes index realrates
		// and not rates.
		for (T r : rates) {
			if (r.getWeight() > 0) {
				realrates.add(r);
			}
		}

		if (k > realrates.size()) {
			if (sizeException) {
				throw new RuntimeException("<<UnequalWithoutReplacementKRandom>> k is bigger than rates' size");
			} else {
				return realrates;
			}
		} else if (k == realrates.size()) {
			return realrates;
		}

		List<Node> nodes = new ArrayList<Node>(realrates.size());

		for (int i = 0; i < realrates.size(); i++) {
			nodes.add(new Node(realrates.get(i).getWeight(), i));
		}

		List<T> result = new ArrayList<T>(k);
		List<Node> heap = buildHeap(nodes);

		for (int i = 0; i < k; i++) {
			result.add(realrates.get(heapPop(heap)));
		}

		return result;
	}

	/***
	 * 
	 * @param rates
	 * @param k
	 * @param sizeException rates列表中匹配的项不足k个时，是否抛出异常；
	 * @param objects       比较参数数组
	 * @return
	 */
	public static <T extends IRandomMatch> List<T> randMatchKWithoutReplacementEx(User user, List<T> rates, int k,
			boolean sizeException, Object... objects) {
		if (null == rates || rates.isEmpty()) {
			throw new RuntimeException("<<randMatchKWithoutReplacementEx>> the rates list is null or empty");
		}

		List<T> randomList = new ArrayList<>(rates.size());
		List<Node> nodes = new ArrayList<>(rates.size());

		int i = 0;
		// i counts only matched items, keeping each node's value aligned with randomList; weights
		// are not filtered here.
		for (T t : rates) {
			if (t.match(user, objects)) {
				randomList.add(t);
				nodes.add(new Node(t.getWeight(), i++));
			}
		}

		if (k > randomList.size()) {
			if (sizeException) {
				throw new RuntimeException("<<UnequalWithoutReplacementKRandom>> k is bigger than rates' size");
			} else {
				return randomList;
			}
		} else if (k == randomList.size()) {
			return randomList;
		}

		List<T> result = new ArrayList<T>(k);
		List<Node> heap = buildHeap(nodes);

		for (i = 0; i < k; i++) {
			result.add(randomList.get(heapPop(heap)));
		}

		return result;
	}

	private static List<Node> buildHeap(List<Node> nodes) {
		List<Node> heap = new ArrayList<Node>(nodes.size() + 1);

		// Slot 0 is left empty so node i has children 2i and 2i+1 and parent i >> 1.
		heap.add(null);

		for (int i = 0; i < nodes.size(); i++) {
			heap.add(nodes.get(i));
		}

		// Walking from the last slot down adds each subtree total into its parent only after that
		// subtree is complete; for weights 1, 0, 100 the root ends with total 101.
		for (int i = heap.size() - 1; i > 1; --i) {
			double curTW = heap.get(i >> 1).totalWeight;
			heap.get(i >> 1).totalWeight = curTW + heap.get(i).totalWeight;
		}

		return heap;
	}

	private static int heapPop(List<Node> heap) {
		// gas is uniform in [0, root total); the loop stops at the node whose own weight covers
		// what remains, else descends left, moving right when gas exceeds the left subtree total.
		double gas = heap.get(1).totalWeight * rand.nextDouble();
		int i = 1;

		while (gas > heap.get(i).weight) {
			gas -= heap.get(i).weight;
			i <<= 1;

			if (gas > heap.get(i).totalWeight) {
				gas -= heap.get(i).totalWeight;
				i += 1;
			}
		}

		double weight = heap.get(i).weight;
		int value = heap.get(i).value;
		heap.get(i).weight = 0;

		// Subtracting along the parent chain keeps every ancestor total equal to its subtree's
		// remaining weight.
		for (; i > 0; i = i >> 1) {
			heap.get(i).totalWeight = heap.get(i).totalWeight - weight;
		}

		return value;
	}

	/**
	 * Draws one item 100000 times from weights 1, 0, 100 and prints each index's count and
	 * frequency, about 1% for index 0 and 99% for index 2.
	 */
	public static void main(String[] args) {
		List<Double> rates = new ArrayList<Double>();

		Map<Integer, Integer> map = new HashMap<>();
		
		rates.add(new Double(1));
		rates.add(new Double(0));
		rates.add(new Double(100));
		
		int max = 100000;
		for (int numner = max; numner > 0; numner--) {						
			List<Integer> result = UnequalWithoutReplacementKRandom.randKWithoutReplacement(rates, 1);
			
			
			for (Integer integer : result) {
				int index = integer;
				
				Integer value = map.get(index);
				map.put(index, value == null ? 1 : value + 1);
			}
		}		

		StringBuilder builder = new StringBuilder();
		for (Map.Entry<Integer, Integer> aa : map.entrySet()) {
			double rate = (double) aa.getValue() / max;
			builder.append(aa.getKey()).append(" - ").append(aa.getValue()).append(" ").append(rate).append("\n");
		}
		System.out.print(builder.toString());
	}
}

/*
 * Static random helpers, most of them drawing from one shared java.util.Random: percent and rate
 * hit checks, an inclusive int range and a half-open double range, picking num values from a range
 * or an array with or without repeats, and choosing an event by cumulative weight. The min..max
 * overloads of randomArray and randomSet fill an array with every value in the range and pass it
 * to the array overloads, which draw slot indices through avgRandom. getEventByProbability draws
 * below the last cumulative bound and maps the draw to an event index with halfFind.
 */
package com.fenmelor.common.util.random;

import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class RandomUtil {
	private static Random r = new Random();

	/**
	 * 确认概率是否命中
	 * 
	 * @param persent 命中概率 1 - 100
	 * @return true 命中
	 */
	public static boolean randomPersent(int persent) {
		// nextInt(100) yields 0..99, so persent 30 hits on 30 of 100 values; 100 or more always
		// hits and 0 or less never does.
		return r.nextInt(100) < persent;
	}

	/**
	 * 确认概率是否命中
	 * 
	 * @param rate 命中概率 0.01 - 1
	 * @return true 命中
	 */
	public static boolean random(double rate) {
		return Math.random() < rate;
	}

	/**
	 * 获取[min, max]区间内的随机整数
	 * 
	 * @param min
	 * @param max
	 * @return
	 */
	public static int avgRandom(int min, int max) {
		if (min > max) {
			int temp = max;
			max = min;
			min = temp;
		}
		// The bound max - min + 1 makes max reachable, e.g. min 3, max 5 gives nextInt(3) in 0..2,
		// shifted to 3..5.
		int rNum = r.nextInt(max - min + 1);
		return rNum + min;
	}
	
	/**
	 * 获取[min, max)区间内的随机数
	 * 
	 * @param min
	 * @param max
	 * @return
	 */
	public static double avgRandom(double min, double max) {
		if (min > max) {
			double temp = max;
			max = min;
			min = temp;
		}
		double rNum = r.nextDouble() * (max - min);
		return rNum + min;
	}

	/**
	 * 获取到一个[0,1)之间的随机数
	 * 
	 * @return
	 */
	public static float nextFloat() {
		return r.nextFloat();
	}

	/**
	 * 获取到一个int的随机数
	 * 
	 * @return
	 */
	public static int nextInt() {
		return r.nextInt();
	}

	/**
	 * 获取到一个[0,n)之间的int的随机数
	 * 
	 * @return
	 */
	public static int nextInt(int n) {
		return r.nextInt(n);
	}

	// 二项分布区间随机对象
	// 随机范围：[min, max]
	public static BinomialRandom createBinomialRandom(int min, int max, double p) {
		// Equal bounds are rejected as well as reversed ones.
		if (max <= min) {
			throw new IllegalArgumentException();
		}

		// A width of 3 or more goes to NormalRandom; a width of 1 or 2 uses the per-trial loop.
		if (max - min >= 3) {
			return new NormalRandom(min, max, p);
		} else {
			return new SimpleBinomialRandom(min, max, p);
		}
	}

	public static int[] randomArray(int min, int max, int num, boolean canRepeat) {
		int length = max - min + 1;
		int[] array = new int[length];
		for (int i = 0; i < length; i++) {
			array[i] = min + i;
		}
		return randomArray(array, num, canRepeat);
	}
	
	public static Set<Integer> randomSet(int min, int max, int num, boolean canRepeat) {
		int length = max - min + 1;
		int[] array = new int[length];
		for (int i = 0; i < length; i++) {
			array[i] = min + i;
		}
		return randomSet(array, num, canRepeat);
	}

	/**
	 * 根据已有数列进行选取
	 * 
	 * @param array     已有数列
	 * @param num       要选取的个数
	 * @param canRepeat 是否允许重复
	 * @return
	 */
	public static int[] randomArray(int[] array, int num, boolean canRepeat) {
		int[] result = new int[num];
		int length = array.length;
		// Draws work on a copy, so the caller's array keeps its order.
		int[] copy = new int[array.length];
		for (int i = 0; i < length; i++) {
			copy[i] = array[i];
		}
		for (int i = 0; i < num; i++) {
			int index = avgRandom(0, length - 1);
			result[i] = copy[index];
			// Without repeats, the picked slot is overwritten by the last live slot and the live
			// length shrinks, e.g. [1,2,3,4] picking index 1 yields 2 and leaves [1,4,3] live.
			if (canRepeat == false) {
				length--;
				copy[index] = copy[length];
			}
		}
		return result;
	}
	
	public static Set<Integer> randomSet(int[] array, int num, boolean canRepeat) {
		// With canRepeat true, equal draws merge in the set, so it can hold fewer than num values.
		Set<Integer> result = new HashSet<Integer>(num);
		int length = array.length;
		int[] copy = new int[array.length];
		for (int i = 0; i < length; i++) {
			copy[i] = array[i];
		}
		for (int i = 0; i < num; i++) {
			int index = avgRandom(0, length - 1);
			result.add(copy[index]);
			if (canRepeat == false) {
				length--;
				copy[index] = copy[length];
			}
		}
		return result;
	}
	
	/**
	 * 以概率的方式获取事件
	 * @param proEvent
	 * @return
	 */
	public static Object getEventByProbability(ProbabilityEventModel proEvent){
		try{
			if(proEvent==null){
				return null;
			}
			// Treated as ascending cumulative bounds, with getEvents() indexed in parallel.
			List<Integer> probabilities = proEvent.getProbabilities();
			if(probabilities==null||probabilities.size()==0){
				return null;
			}
			int compareValue = r.nextInt(probabilities.get(probabilities.size()-1));
			int valueByHalfFind = halfFind(probabilities,compareValue);
			return proEvent.getEvents().get(valueByHalfFind);
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 折半联动查找
	 * @param list
	 * @param cv
	 * @return
	 */
	public static int halfFind(List<Integer> list,int cv){
		if(list==null||list.size()==0){
			return -1;
		}
		int find = -1;
		int m = 0;
		int s = 0;
		int e = list.size()-1;
		int maxNum = list.get(e);
		int minNum = list.get(s);
		
		if(cv<minNum){
			return -2;
		}
		
		if(cv>maxNum){
			return -3;
		}
		
		if(cv==maxNum){
			return e;
		}
		if(cv==minNum){
			return s;
		}
		while(find==-1){
			int r = (e-s+1)/2;
			if((e-s+1)%2==0)
				m = s+r-1;
			else
				m = s+r;
			int v = list.get(m);
			if(cv==v){
				find = m;
			}else if(cv>v){
				if(e-s==1){
					find = s;
				}else{
					s = m;
				}
			}else{
				if(m==s){
					find = m;
				}else{
					e = m;
				}
			}
		}
		return find;
	}
}

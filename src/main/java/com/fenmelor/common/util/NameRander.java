/*
 * Builds random names by concatenating entries drawn from five word-list files. init must run
 * first: it reads each file line by line from baseDir into partNames, keyed by file name.
 * randomAName draws a random number and maps it through the cumulative rates table to one of
 * eleven part sequences. It then appends a random line from each listed file, and a result of two
 * characters or fewer gets a random line from the last file in front.
 */
package com.fenmelor.common.util;

import com.fenmelor.common.log.LoggerUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class NameRander {
	private static final Random rateRand = new Random();
	private static final int NEED_PREX_WHEN_NAME_LENGH_LESS_THAN = 2;
	private static final int PREX_PART_INDEX = 4;
	private static final String[] fileNames = new String[] { "qian1.txt", "qian2.txt", "zhong.txt", "hou.txt", "prex.txt" };
	/**
	 * Cumulative thresholds: each sequence's chance is its threshold minus the previous one, e.g.
	 * 0.63 - 0.40 = 23% for {0, 1, 3}.
	 */
	private static final Double[] rates = new Double[] { 0.20d, 0.40d, 0.63d, 0.88d, 0.90d, 0.92d, 0.94d, 0.96d, 0.98d, 0.99d, 1d };
	private static final Map<Double, int[]> rate_Parts = new HashMap<Double, int[]>();
	static {
		rate_Parts.put(rates[0], new int[] { 0, 2, 3 });
		rate_Parts.put(rates[1], new int[] { 1, 2, 3 });
		rate_Parts.put(rates[2], new int[] { 0, 1, 3 });
		rate_Parts.put(rates[3], new int[] { 2, 0, 1 });
		rate_Parts.put(rates[4], new int[] { 0, 3 });
		rate_Parts.put(rates[5], new int[] { 1, 3 });
		rate_Parts.put(rates[6], new int[] { 2, 3 });
		rate_Parts.put(rates[7], new int[] { 0, 2 });
		rate_Parts.put(rates[8], new int[] { 1, 2 });
		rate_Parts.put(rates[9], new int[] { 3, 0 });
		rate_Parts.put(rates[10], new int[] { 3, 1 });
	}
	public static final NameRander instance = new NameRander();

	private String baseDir;
	private Map<String, List<String>> partNames;

	private NameRander() {

	}

	private List<String> loadFile(String filePath) throws IOException {
		List<String> partName = new ArrayList<String>();
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(filePath));
			String data = null;
			while ((data = br.readLine()) != null) {
				partName.add(data);
			}
		} finally {
			try {
				if (br != null) {
					br.close();
					br = null;
				}
			} catch (IOException ioe) {
				LoggerUtil.error("关闭文件出错！", ioe);
			}
		}
		return partName;
	}

	private Double getRate() {
		Double randomRate = rateRand.nextDouble();
		for (Double rate : rates) {
			// Returns the first threshold above the draw: 0.5 falls below 0.63, selecting parts
			// {0, 1, 3}.
			if (randomRate.compareTo(rate) < 0) {
				return rate;
			}
		}
		return rates[rates.length - 1];
	}

	private int[] getParts() {
		return rate_Parts.get(getRate());
	}

	private String randomPartName(int part) {
		String fileName = fileNames[part];
		List<String> names = partNames.get(fileName);
		int randomIndex = rateRand.nextInt(names.size());
		return names.get(randomIndex);
	}

	public void init(String baseDir) {
		this.baseDir = baseDir;

		Map<String, List<String>> newPartNames = new HashMap<String, List<String>>();
		for (String fileName : fileNames) {
			try {
				// The path is plain concatenation, so baseDir must end with a separator; a file
				// that fails to load is logged and left out of the map.
				List<String> partName = this.loadFile(this.baseDir + fileName);
				newPartNames.put(fileName, partName);
			} catch (IOException ioe) {
				LoggerUtil.error("加载随机昵称时出错！", ioe);
			}
		}

		// The new map is built fully and then swapped in with one assignment.
		this.partNames = newPartNames;
	}

	public String randomAName() {
		StringBuilder sb = new StringBuilder();
		for (int part : getParts()) {
			sb.append(randomPartName(part));
		}

		if (sb.length() <= NEED_PREX_WHEN_NAME_LENGH_LESS_THAN) {
			return randomPartName(PREX_PART_INDEX) + sb.toString();
		} else {
			return sb.toString();
		}
	}
}

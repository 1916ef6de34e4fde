/*
 * Regenerates an Excel sheet listing every GetApproach entry, keeping front-end columns that were
 * hand-edited in the existing file. toExecle first loads the old sheet, if the file exists, into a
 * map keyed by the text in column 0. It then overwrites the same path with a new workbook: three
 * header rows, then the approaches sorted by combineId and grouped by main id. For each row it
 * reuses the matching old values for the columns it does not compute, and it prints any cell that
 * differs from the old file.
 */
package com.fenmelor.common.constant;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public class GetApproach2Excel {
	/**
	 * Number of header rows written by setSheetFiledFormat (rows 0 to 2); data rows are placed
	 * below them.
	 */
	private final static int HAED_LINE = 3;
	/**
	 * Column order of the sheet; the entries also serve as the keys inside ExcelCellValues.
	 * CONFIG, DESCRIBE and WIDTHS are indexed in parallel with this array, so all four must keep
	 * the same length (8).
	 */
	private final static String []FILEDS = {
		"定义ID"
		,"主ID"
		,"子ID"
		,"描述"
		,"背包满邮件ID"
		,"是否堆叠格子"
		,"广播ID"
		,"是否飘字"

	};
	private final static String []CONFIG = {
		"后端配置"
		,"后端配置"
		,"后端配置"
		,"后端配置"
		,"后端配置"
		,"后端配置"
		,"后端配置"
		,"前端配置"
	};
	private final static String []DESCRIBE = {
		"", "", ""
		, ""
		,"1:不填默认值-默认邮件,0:背包满获取失败,其他对应邮件ID"
		,"1:不填默认值-已有物品格子开始检测,0:空的格子开始检测"
		,"获取物品时广播ID，不填不广播"
		,"前端获得物品的飘字"
	};
	private final static int []WIDTHS= {
		20,20,20,40,20,20,20,20
	};
	private final static String SheetName = "物品来源";

	/**
	 * Loads the approach data before export; the argument is passed through unchanged, and the
	 * relative path assumes a particular working directory.
	 */
	public static void main(String[] args) {
		GetApproach.getGetApproach(4010);
		GetApproach2Excel mainler = new GetApproach2Excel();
		String fileName = "../../../../project/tool/excel2xml/toexport/contact/approach.xls";
		mainler.toExecle(fileName);
	}
	
	/**
	 * Old rows read from the existing file, keyed by the column 0 text (the combined id);
	 * write2Excel removes each entry as it is used.
	 */
	private Map<String, ExcelCellValues> map = new HashMap<>();
	private static WritableFont.FontName fontName = WritableFont.createFont("宋体");
	private static WritableFont fontN = new WritableFont(fontName, 11, WritableFont.NO_BOLD);
	private static WritableCellFormat formatN = new WritableCellFormat(fontN);
	/**
	 * The boolean argument makes this font italic, so group description rows are red italic 11pt.
	 */
	private static WritableFont fontR = new WritableFont(fontName, 11, WritableFont.NO_BOLD, true,
			UnderlineStyle.NO_UNDERLINE, Colour.RED);
	private static WritableCellFormat formatR = new WritableCellFormat(fontR);

	public void toExecle(String filePath) {
		try {
			File file = new File(filePath);
			// When the file is missing, map stays empty, so every row is written fresh and no
			// column is carried over.
			if(file.exists()){
				FileInputStream fis = new FileInputStream(file);
				try {
					Workbook workbook = Workbook.getWorkbook(fis);
					Sheet sheet = workbook.getSheet(SheetName);
					read4Excel(sheet);
					workbook.close();
				} finally {
					fis.close();
				}
			}
			// Creating the workbook at the same path replaces the file that was just read, so
			// reading has to finish first.
			WritableWorkbook book = Workbook.createWorkbook(new File(filePath));
			WritableSheet sheet = book.createSheet(SheetName, 0);

			List<GetApproach> approachList = new ArrayList<>(GetApproach.combineId_approach.values());
			// Ascending combineId order keeps entries with the same main id next to each other,
			// which the grouping in write2Excel relies on.
			approachList.sort(new Comparator<GetApproach>()
			{
				@Override
				public int compare(GetApproach o1, GetApproach o2) {
					return o1.combineId - o2.combineId;
				}
			});
			this.setSheetFiledFormat(sheet);
			this.write2Excel(sheet, approachList);
			book.write();
			book.close();
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
	private void write2Excel(WritableSheet sheet, List<GetApproach> approachList) throws WriteException {
		// Row trace: i starts at 2 and the first approach takes it to 3. A new main id adds 1 (row
		// 4), writes the description there and moves i to 5, where the data goes. A later approach
		// with the same id fills row 6. The next new id leaves row 7 blank, describes at row 8 and
		// fills row 9.
		int i = HAED_LINE - 1;
		int id = -1;
		for(GetApproach approach : approachList) {
			int id0 = approach.getMainId();
			int subId0 = approach.getSubId();
			++ i;
			int j = 0;
			if(id0 != id) {
				id = id0;
				++i;
				//write id describe
				sheet.addCell(new Label(1, i++, GetApproach.mianId_describe.get(id), formatR));
			}
			// Removing the entry matches each old row to at most one new row.
			ExcelCellValues old = map.remove(String.valueOf(approach.combineId));
			ExcelCellValues current = new ExcelCellValues();
			current.fill(sheet, i, formatN, approach, old);
		}
	}

	private void setSheetFiledFormat(WritableSheet sheet) throws WriteException {
		WritableFont font = new WritableFont(fontName, 12, WritableFont.BOLD);
		WritableCellFormat format = new WritableCellFormat(font);
		WritableFont font0 = new WritableFont(fontName, 11, WritableFont.BOLD, true,
				UnderlineStyle.NO_UNDERLINE, Colour.RED);
		WritableCellFormat format0 = new WritableCellFormat(font0);
		for (int j = 0; j < GetApproach2Excel.FILEDS.length; ++j) {
			sheet.setColumnView(j, WIDTHS[j]);
			sheet.addCell(new Label(j, 0, GetApproach2Excel.FILEDS[j], format));
			sheet.addCell(new Label(j, 1, "("+GetApproach2Excel.CONFIG[j]+")", format0));
			sheet.addCell(new Label(j, 2, GetApproach2Excel.DESCRIBE[j], formatN));
		}
	};
	private boolean read4Excel(Sheet sheet) {
		// The map is reset before the null check, so a file without the named sheet also carries
		// nothing over.
		this.map = new HashMap<>();
		if(sheet == null)
			return false;
		Cell cell;
		int colLength = sheet.getColumns();
		int rowLength = sheet.getRows();
		// Starts at the description row, whose column 0 is empty and is skipped. Group description
		// rows are skipped the same way, since their text is in column 1.
		for(int i = HAED_LINE -1; i< rowLength; ++i) {
			cell = sheet.getCell(0, i);
			if(cell == null)
				continue;
			String id = cell.getContents();
			if(id == null || id.length() == 0)
				continue;
		
			ExcelCellValues values = new ExcelCellValues();
			for(int j = 0; j < GetApproach2Excel.FILEDS.length; ++j) {
				cell = sheet.getCell(j, i);
				values.setValue(FILEDS[j], cell.getContents());
			}
			this.map.put(id, values);
		}
		return true;
	}
	
	private class ExcelCellValues{
		private Map<String, String> map = new HashMap<>();
		
		public ExcelCellValues() {
			
		}
		
		public String getValue(String filed) {
			String string = this.map.get(filed);
			return string == null ? "" : string;
		}
		
		public String getId() {
			return getValue(FILEDS[0]);
		}
		
		public void setValue(String filed, String value) {
			this.map.put(filed, value);
		}
		
		/**
		 * Reports to stdout, without failing, every newly computed value that differs from the old
		 * file. A key missing in old reads as "".
		 */
		public void compare(ExcelCellValues old) {
			for(Map.Entry<String, String> entry : this.map.entrySet()) {
				String value = old.getValue(entry.getKey());
				if(!value.equals(entry.getValue())) {
					System.out.println(String.format(
							"GetApproach[%s] not equal value[%s - %s] fo key[%s]",
							this.getId(), value, entry.getValue(), entry.getKey()));
				}
			}
		}
		
		public void fill(WritableSheet sheet, int r, WritableCellFormat format, 
				GetApproach approach,ExcelCellValues old) throws WriteException {
			// Columns 0 to 6 are always computed from the approach. Columns from j onward (only
			// the last, index 7) come from the old row, or stay blank when there is none.
			int j = 0;
			int id0 = approach.getMainId();
			int subId0 = approach.getSubId();
			setValue(sheet, j ++, r, format, String.valueOf(approach.combineId));
			setValue(sheet, j ++, r, format, String.valueOf(id0));
			setValue(sheet, j ++, r, format, String.valueOf(subId0));
			//write desc
			setValue(sheet, j ++, r, format, approach.desc);
			// A value of 1 is written as an empty cell, matching the header note that a blank
			// means the default.
			setValue(sheet, j ++, r, format, 
					approach.backFullMailId == 1 ? "" : String.valueOf(approach.backFullMailId));
			// An empty cell means stacking is allowed, and "0" means it is not.
			setValue(sheet, j ++, r, format, approach.canOverlap ? "" : "0");
			setValue(sheet, j ++, r, format, 
					approach.broadcast4Get() ? String.valueOf(approach.broadCastId) : "");
			
			if(old != null) {
				for( ; j < GetApproach2Excel.FILEDS.length; ++ j) {
					setValue(sheet, j, r, format, old.getValue(GetApproach2Excel.FILEDS[j]));
				}
				this.compare(old);
			}
		}
		
		public void setValue(WritableSheet sheet, int c, int r, WritableCellFormat format, String value) throws WriteException {
			// Records the value under its column name so that compare can later check it against
			// the old row.
			this.map.put(GetApproach2Excel.FILEDS[c], value);
			sheet.addCell(new Label(c, r, value, format));
		}
	}
}

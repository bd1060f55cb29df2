// Stand-in for the framework's spreadsheet builder: sheets described by text files, saved as an
// Excel 97 (.xls) workbook through Apache POI.
//
// A sheet's file holds rows, one a line from the sheet's first row, with ';' between cells: a cell
// starting with '#' is a header (bold), a plain number is a number, anything else is text. Lines
// starting with "#define " place more on the sheet, whatever their position in the file:
//   #define text ROW:COL:TEXT           a text cell; a first '*' makes it a title, a first '$' bold,
//                                       a first ' ' is dropped
//   #define column COL:WIDTH:ALIGN:FORMAT:LABEL
//                                       the column's width (characters), alignment (Left, Center,
//                                       Right) and number format for its numbers
//   #define image ROW:COL:COLS:ROWS:BASE64
//                                       a PNG or JPEG picture over COLS columns and ROWS rows
// Rows and columns count from 0.
package io.mitenix.alexandria.office;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.WorkbookUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Pattern;

public class XlsBuilder {
	private static final String Define = "#define ";
	private static final Pattern Number = Pattern.compile("-?[0-9]+(\\.[0-9]+)?([eE][-+]?[0-9]+)?");
	private final Workbook workbook = new HSSFWorkbook();
	private CellStyle bold;
	private CellStyle title;

	public static XlsBuilder create() {
		return new XlsBuilder();
	}

	/**
	 * Adds a sheet of that name (made safe for a sheet name) described by the file. No file adds
	 * nothing.
	 */
	public XlsBuilder append(String name, File file) throws IOException {
		if (file == null) return this;
		Sheet sheet = workbook.createSheet(WorkbookUtil.createSafeSheetName(name));
		List<String> defines = new ArrayList<>();
		List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		int index = 0;
		for (String line : lines) {
			if (line.startsWith(Define)) defines.add(line.substring(Define.length()));
			else writeRow(sheet, index++, line);
		}
		for (String define : defines) define(sheet, define);
		return this;
	}

	public void save(File file) throws IOException {
		try (OutputStream stream = new FileOutputStream(file)) {
			workbook.write(stream);
		}
		workbook.close();
	}

	private void writeRow(Sheet sheet, int index, String line) {
		if (line.isEmpty()) return;
		Row row = sheet.createRow(index);
		String[] values = line.split(";");
		for (int i = 0; i < values.length; i++) {
			String value = values[i];
			if (value.isEmpty()) continue;
			Cell cell = row.createCell(i);
			if (value.startsWith("#")) {
				cell.setCellValue(value.substring(1));
				cell.setCellStyle(bold());
			} else if (Number.matcher(value).matches()) cell.setCellValue(Double.parseDouble(value));
			else cell.setCellValue(value);
		}
	}

	private void define(Sheet sheet, String define) {
		String[] kind = define.split(" ", 2);
		if (kind.length < 2) return;
		if (kind[0].equals("text")) text(sheet, kind[1].split(":", 3));
		else if (kind[0].equals("column")) column(sheet, kind[1].split(":", 5));
		else if (kind[0].equals("image")) image(sheet, kind[1].split(":", 5));
	}

	private void text(Sheet sheet, String[] fields) {
		if (fields.length < 3) return;
		String text = fields[2];
		Cell cell = cell(sheet, Integer.parseInt(fields[0]), Integer.parseInt(fields[1]));
		if (text.startsWith("*")) cell.setCellStyle(title());
		else if (text.startsWith("$")) cell.setCellStyle(bold());
		cell.setCellValue(text.startsWith("*") || text.startsWith("$") || text.startsWith(" ") ? text.substring(1) : text);
	}

	/**
	 * The alignment and number format go to the column's number cells.
	 */
	private void column(Sheet sheet, String[] fields) {
		if (fields.length < 4) return;
		int column = Integer.parseInt(fields[0]);
		sheet.setColumnWidth(column, Math.min(255, Integer.parseInt(fields[1])) * 256);
		CellStyle style = workbook.createCellStyle();
		style.setAlignment(alignment(fields[2]));
		style.setDataFormat(workbook.createDataFormat().getFormat(fields[3]));
		for (Row row : sheet) {
			Cell cell = row.getCell(column);
			if (cell != null && cell.getCellType() == CellType.NUMERIC) cell.setCellStyle(style);
		}
	}

	private static HorizontalAlignment alignment(String name) {
		if (name.equalsIgnoreCase("Right")) return HorizontalAlignment.RIGHT;
		if (name.equalsIgnoreCase("Center")) return HorizontalAlignment.CENTER;
		return HorizontalAlignment.LEFT;
	}

	/**
	 * Content that isn't Base64 of a PNG or JPEG picture, a "data:" URL prefix aside, places no
	 * picture.
	 */
	private void image(Sheet sheet, String[] fields) {
		if (fields.length < 5) return;
		byte[] content;
		try {
			String data = fields[4].trim();
			content = Base64.getMimeDecoder().decode(data.startsWith("data:") ? data.substring(data.indexOf(',') + 1) : data);
		} catch (IllegalArgumentException e) {
			return;
		}
		int type = pictureType(content);
		if (type < 0) return;
		int row = Integer.parseInt(fields[0]);
		int column = Integer.parseInt(fields[1]);
		ClientAnchor anchor = workbook.getCreationHelper().createClientAnchor();
		anchor.setRow1(row);
		anchor.setCol1(column);
		anchor.setCol2(column + Integer.parseInt(fields[2]));
		anchor.setRow2(row + Integer.parseInt(fields[3]));
		sheet.createDrawingPatriarch().createPicture(anchor, workbook.addPicture(content, type));
	}

	private static int pictureType(byte[] content) {
		if (content.length > 3 && (content[0] & 0xFF) == 0x89 && content[1] == 'P' && content[2] == 'N' && content[3] == 'G') return Workbook.PICTURE_TYPE_PNG;
		if (content.length > 2 && (content[0] & 0xFF) == 0xFF && (content[1] & 0xFF) == 0xD8) return Workbook.PICTURE_TYPE_JPEG;
		return -1;
	}

	private static Cell cell(Sheet sheet, int row, int column) {
		Row result = sheet.getRow(row) != null ? sheet.getRow(row) : sheet.createRow(row);
		return result.getCell(column) != null ? result.getCell(column) : result.createCell(column);
	}

	private CellStyle bold() {
		if (bold == null) bold = style(false);
		return bold;
	}

	private CellStyle title() {
		if (title == null) title = style(true);
		return title;
	}

	private CellStyle style(boolean big) {
		Font font = workbook.createFont();
		font.setBold(true);
		if (big) font.setFontHeightInPoints((short) 14);
		CellStyle style = workbook.createCellStyle();
		style.setFont(font);
		return style;
	}
}

/*
 * Builds the list of columns to download offline, on a background thread, and passes it to
 * DownloadService.downloadColumns. A fixed personal entry with id 0 and style 1 comes first. The
 * visible columns from ColumnDao follow, sorted by localsort ascending.
 */
package com.drabetro.service.pad;

import com.drabetro.androidpad.R;
import com.drabetro.cache.ColumnDao;
import com.drabetro.model.Category;

import java.util.ArrayList;
import java.util.List;

class ColumnListThread extends Thread {
	final DownloadService service;

	ColumnListThread(DownloadService service) {
		super();
		this.service = service;
	}

	@Override
	public void run() {
		try {
			Category personal = new Category();
			personal.setCatName(service.getApplicationContext()
					.getString(R.string.column_personal));
			personal.setCatId(0);
			personal.setStyle(1);
			List<Category> colTempList = new ArrayList<Category>();
			colTempList.add(personal);
			ColumnDao dao = new ColumnDao(service.getApplicationContext());
			List<Category> columnList = dao.queryVisible("localsort asc", 1);
			dao.close();
			colTempList.addAll(columnList);
			service.downloadColumns(colTempList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

/*
 * A runtime exception carrying a list of validation results. getMessage ignores the fixed
 * constructor text and builds the message from at most 100 of the results. Each entry is formatted
 * as {code}:{path}message, and entries are separated by commas.
 */
package com.obrenor.framework.action.dispatcher.general.exception;

import com.obrenor.framework.json.validator.ValidatorResult;

import java.util.List;

public class MessageValidException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private List<ValidatorResult> list;

	public MessageValidException(List<ValidatorResult> list) {
		super("数据验证错误！");
		this.setList(list);
	}

	public List<ValidatorResult> getList() {
		return list;
	}

	public void setList(List<ValidatorResult> list) {
		this.list = list;
	}

	@Override
	public String getMessage() {
		// With 250 results, only the first 100 appear, and nothing in the text shows that more
		// exist.
		int max = 100;
		StringBuilder sb = new StringBuilder();
		if (null != this.list) {
			int size = list.size();
			if (size > max) {
				size = max;
			}
			// Commas are decided by index, so null entries are skipped without their own text, but
			// the separator logic still counts them.
			int last = size - 1;
			for (int i = 0; i < size; i++) {
				ValidatorResult vr = list.get(i);
				if (null != vr) {
					sb.append("{");
					sb.append(vr.getErrorCode());
					sb.append("}");

					sb.append(":{");
					sb.append(vr.getPropertyPath());
					sb.append("}");
					sb.append(vr.getMessage());

					if (i < last) {
						sb.append(",");
					}
				}
			}
		}
		return sb.toString();
	}
}

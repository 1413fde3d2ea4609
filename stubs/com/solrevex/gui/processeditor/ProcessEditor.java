/* Stand-in for the host's listener of process and selection events. */
package com.solrevex.gui.processeditor;

import com.solrevex.Process;
import com.solrevex.operator.Operator;

import java.util.List;

public interface ProcessEditor {

	void processChanged(Process process);

	void processUpdated(Process process);

	void setSelection(List<Operator> selection);
}

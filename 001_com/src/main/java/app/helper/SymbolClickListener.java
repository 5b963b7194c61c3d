package app.helper;

import android.text.Editable;
import android.view.View;

import androidx.annotation.NonNull;

import com.meltara.speech.listener.SoftInputPanel;
import com.meltara.speech.adapter.BaseAdapter;

/**
 * Inserts the clicked list item at the input field's cursor and moves the cursor to just after it.
 */
public class SymbolClickListener implements BaseAdapter.OnItemClickListener {
    public final SoftInputPanel panel;

    public SymbolClickListener(SoftInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(BaseAdapter<?> adapter, @NonNull View view, int position) {
        int index = panel.inputText.getSelectionStart();
        Editable editable = panel.inputText.getText().insert(index, panel.emojiList.data.get(position));
        panel.inputText.setText(editable);
        // Example: with text "ab", cursor 1 and item "!?", the result is "a!?b" with cursor 3;
        // Math.min keeps the index within the text length.
        panel.inputText.setSelection(Math.min(index + panel.emojiList.data.get(position).length(), panel.inputText.getText().length()));
    }
}

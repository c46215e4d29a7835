package melsazo;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.concurrent.atomic.AtomicBoolean;

import org.assertj.swing.data.TableCell;
import org.assertj.swing.fixture.JOptionPaneFixture;
import org.assertj.swing.fixture.JTableFixture;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import melsazo.dto.DocumentDto;

/**
 * Name order: the first test runs on the class's empty store, so its documents get numbers 1 and
 * 2.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DocumentsTest extends ProgramTestBase {

    @Test
    public void documentsAreSavedAndListedAndOneWithoutTitleIsRefused() throws Exception {
        clickMenu("Dokument");
        enter("documentTitle", "Angebot");
        enter("documentCustomer", "Alpha AG");
        enter("documentText", "Sehr geehrte Damen und Herren");
        clickMenu("Rechnung speichern");
        clickMenu("Dokument");
        enter("documentText", "ohne Titel");
        clickMenu("Rechnung speichern");
        // Saving without a title is refused with text 2032. The form stays open, so a title can
        // still be entered and saved.
        JOptionPaneFixture warning = optionPane();
        assertThat(messageOf(warning)).isEqualTo(app.getText(2032));
        press(warning.okButton());
        enter("documentTitle", "Mahnung");
        clickMenu("Rechnung speichern");

        // Only the two titled saves are stored, numbered 1 and 2; the refused save took no number.
        @SuppressWarnings("unchecked")
        java.util.List<DocumentDto> stored = (java.util.List<DocumentDto>) melsazo.dto.AppPaths.load("DATA012");
        assertThat(stored).extracting(DocumentDto::getNummer, DocumentDto::getTitel)
                .containsExactly(org.assertj.core.groups.Tuple.tuple(1, "Angebot"), org.assertj.core.groups.Tuple.tuple(2, "Mahnung"));
        clickMenu("Rechnungsansicht wechseln");
        JTableFixture list = new JTableFixture(robot, "documentList");
        assertThat(list.rowCount()).isEqualTo(2);
        assertThat(list.valueAt(TableCell.row(0).column(2))).isEqualTo("Alpha AG");
    }

    @Test
    public void thenAChangedDocumentIsAskedAboutOnCloseAndExit() {
        clickMenu("Dokument");
        enter("documentTitle", "Entwurf");
        AtomicBoolean exitAllowed = new AtomicBoolean(true);
        // Checks both panels as an exit does. && asks the document panel only when the invoice
        // panel agrees. Cancel makes the result false.
        later(() -> exitAllowed.set(frame.getInvoicePanel().confirmClose() && frameDocumentPanelConfirm()));
        press(optionPane().cancelButton());
        robot.waitForIdle();
        assertThat(exitAllowed).isFalse();

        clickMenu("Rechnung schließen");
        // Yes saves the changed document before closing.
        press(optionPane().yesButton());
        assertThat(app.getDataStore().getDocuments().getAll()).extracting(DocumentDto::getTitel).contains("Entwurf");
        assertThat(isEditing(documentPanel())).isFalse();
    }

    private static melsazo.gui.forms.document.DocumentPanel documentPanel() {
        // Tab 2 holds the document panel.
        return (melsazo.gui.forms.document.DocumentPanel) frame.tabs.getComponentAt(2);
    }

    private static boolean frameDocumentPanelConfirm() {
        return documentPanel().confirmClose();
    }
}

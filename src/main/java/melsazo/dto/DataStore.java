package melsazo.dto;

import java.util.Arrays;
import java.util.List;

import lombok.Getter;

/**
 * All stores of the data folder.
 */
@Getter
public class DataStore {

    /**
     * Keys of the list stores that a backup holds
     */
    public static final String[] LIST_KEYS = {"DATA010", "DATA011", "DATA012", "DATA013", "DATA014", "DATA015"};

    private final InstallationStore installationStore = new InstallationStore();
    private final RecordStore<RegistrationDto> registrations = new RecordStore<>("DATA002", RegistrationDto::new);
    /**
     * Falls back to an empty ModuleStore when DATA003 does not exist yet.
     */
    private final ModuleStore modules = ModuleStore.load();
    private final ListStore<Object> vatReturns = new ListStore<>("DATA004");
    private final ListStore<MailkontoDto> mailAccounts = new ListStore<>("DATA005");
    private final ListStore<CustomerDto> customers = new ListStore<>(LIST_KEYS[0]);
    private final ListStore<InvoiceDto> invoices = new ListStore<>(LIST_KEYS[1]);
    private final ListStore<DocumentDto> documents = new ListStore<>(LIST_KEYS[2]);
    private final ListStore<ExpenseDto> expenses = new ListStore<>(LIST_KEYS[3]);
    private final ListStore<TimeEntryDto> timeEntries = new ListStore<>(LIST_KEYS[4]);
    private final ListStore<MailDto> mails = new ListStore<>(LIST_KEYS[5]);

    public DataStore() {
        // the mail account list holds one account from the first start on
        if (mailAccounts.getAll().isEmpty()) {
            mailAccounts.add(new MailkontoDto());
            // Saved at once so the account file exists from the first start on.
            mailAccounts.save();
        }
    }

    /**
     * Die Listen in der Reihenfolge von LIST_KEYS
     */
    public List<ListStore<?>> getListStores() {
        // The order must match LIST_KEYS, because a backup pairs each list with its key by index.
        return Arrays.asList(customers, invoices, documents, expenses, timeEntries, mails);
    }

    /**
     * Writes each store to its own file, one after another.
     */
    public void save() {
        installationStore.save();
        registrations.save();
        modules.save();
        mailAccounts.save();
        customers.save();
        invoices.save();
        documents.save();
        expenses.save();
        timeEntries.save();
        mails.save();
    }
}

/*
 * Declares the broadcast events the app can emit, each as a void method with a first parameter
 * marked @ParameterMarker and further parameters that each carry a @ParameterLabel name.
 * BroadcastManager gets an implementation of this interface from BroadcastProxy and hands it out
 * through getBroadcaster, so a caller fires an event by calling one of these methods. Each event's
 * name is the string in its @MethodLabel, not the Java method name.
 */
package br.com.fentanix.ionsupervisor.broadcast;

import br.com.fentanix.ionsupervisor.entity.system.IonCompanyEntry;
import br.com.fentanix.ionsupervisor.entity.system.rest.RestAction;
import br.com.fentanix.ionsupervisor.services.synchronization.SyncStatus;

import app.cache.annotations.MethodLabel;
import app.cache.annotations.ParameterLabel;
import app.cache.annotations.ParameterMarker;

/**
 * Renaming a Java method or parameter does not change the names in its annotations, and changing
 * an annotation string does not change the Java method or parameter name.
 */
public interface BroadcastEmitter {
    @MethodLabel("BROADCAST_COMPANY_CHANGED")
    void onCompanyChanged(
            @ParameterMarker String tag,
            @ParameterLabel("companyEntry") IonCompanyEntry companyEntry);

    /**
     * The customerID, companyID and userID trio here and in the other message and alert events is
     * the same set of IDs that CriticasManager uses to pick a company database.
     */
    @MethodLabel("BROADCAST_COMM_MESSAGE_STATUS_CHANGED")
    void onCommMessageStatusChanged(
            @ParameterMarker String tag,
            @ParameterLabel("customerID") int customerID,
            @ParameterLabel("companyID") int companyID,
            @ParameterLabel("userID") int userID,
            @ParameterLabel("messageID") String messageID,
            @ParameterLabel("statusValue") String status);

    @MethodLabel("BROADCAST_NEW_COMPANY_ADDED")
    void onNewCompanyAdded(@ParameterMarker String tag);

    /**
     * Its parameters match CriticasManager.processCritica one for one, from customerID through
     * parentType, so the fields of this event can be passed straight into that method.
     */
    @MethodLabel("BROADCAST_ALERT_CRITICA_NOTIFY")
    void onAlertCriticaNotify(
            @ParameterMarker String tag,
            @ParameterLabel("customerID") int customerID,
            @ParameterLabel("companyID") int companyID,
            @ParameterLabel("userID") int userID,
            @ParameterLabel("criticaID") String criticaID,
            @ParameterLabel("parentID") String parentID,
            @ParameterLabel("parentType") String parentType);

    @MethodLabel("BROADCAST_IMAGE_PROCESSING_FINHISH")
    void onImageProcessingFinished(
            @ParameterMarker String tag,
            @ParameterLabel("totalImages") int totalImages);

    @MethodLabel("BROADCAST_IMAGE_PROCESSING_START")
    void onImageProcessingStarted(
            @ParameterMarker String tag,
            @ParameterLabel("totalImages") int totalImages);

    @MethodLabel("BROADCAST_REST_ACTION_AVAILABLE")
    void onRestActionAvailable(
            @ParameterMarker String tag,
            @ParameterLabel("restAction") RestAction restAction);

    @MethodLabel("BROADCAST_COMM_MESSAGE_RECEIVED_NOTIFY")
    void onCommMessageReceived(
            @ParameterMarker String tag,
            @ParameterLabel("customerID") int customerID,
            @ParameterLabel("companyID") int companyID,
            @ParameterLabel("userID") int userID,
            @ParameterLabel("messageID") String messageID);

    /**
     * Percent and fullDatabase are boxed and exception is an object type, so a caller may pass
     * null for each of them.
     */
    @MethodLabel("BROADCAST_SYNC_NOTIFY")
    void onSyncNotify(
            @ParameterMarker String tag,
            @ParameterLabel("event") SyncStatus event,
            @ParameterLabel("message") String message,
            @ParameterLabel("percent") Double percent,
            @ParameterLabel("exception") Exception exception,
            @ParameterLabel("fullDatabase") Boolean fullDatabase);

    /**
     * Reports progress as a current index and a total, while the start and finish events carry
     * only the total.
     */
    @MethodLabel("BROADCAST_IMAGE_PROCESSING")
    void onImageProcessing(
            @ParameterMarker String tag,
            @ParameterLabel("currentImage") int currentImage,
            @ParameterLabel("totalImages") int totalImages);
}

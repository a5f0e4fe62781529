package com.syterel.com.android.migym.service;

import android.content.Context;

import com.syterel.com.android.migym.service.dao.EventListDAO;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * Reads the classes of the given gyms (and of the selected gym) through EventListDAO. Their save
 * ends in SaveEventsDataAsynchronously, which lowers GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING
 * and broadcasts "read_schedules_async_completed".
 */
public class EventsService extends Observable {

    private final EventListDAO eventListDAO;
    private final EventsHandler eventsHandler;

    public EventsService(Context context, ArrayList<String> gymIds) {
        eventListDAO = new EventListDAO(context, gymIds);
        eventsHandler = new EventsHandler();
    }

    public void getAllEventsfromAPI(ArrayList<String> gymIds) {
        if (eventListDAO.countObservers() > 0) {
            eventListDAO.deleteObservers();
        }
        eventListDAO.addObserver(eventsHandler);
        eventListDAO.getAllEventsfromAPI(gymIds);
    }

    class EventsHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {
            setChanged();
            notifyObservers(data);
            clearChanged();
        }
    }
}

/*
 * Creates one SearchRepository, starts its hot-word request as soon as it is constructed, and
 * exposes the repository's LiveData and search call to the activity.
 */
package com.milavia.mango.video.search;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.milavia.mango.video.entity.VideoPage;

import java.util.List;

public class SearchViewModel extends ViewModel {
    private SearchRepository repository;

    public SearchViewModel() {
        repository = new SearchRepository();
        repository.loadHotWords();
    }

    public MutableLiveData<List<String>> getHotWords() {
        return repository.getHotWordsLiveData();
    }

    public MutableLiveData<VideoPage> getSearchResult() {
        return repository.getResultLiveData();
    }

    public void search(int page, String text) {
        repository.searchVideos(page, text);
    }
}

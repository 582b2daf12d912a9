/*
 * Shows one question in a QuestionView and passes each answer event on to a listener set from
 * outside. The question and exercise type are packed into arguments by newInstance, read back in
 * onCreate, and handed to the view in onViewCreated. onResume and onPause resume and pause the
 * view and its timers, and onPause also requests transient audio focus, which onDestroy gives
 * back.
 */
package xin.app.zxjy.activity.questionbank

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import xin.app.myapp.R
import xin.app.zxjy.activity.base.BaseFragment
import xin.app.zxjy.dao.entity.QuestionInfo
import xin.app.zxjy.view.QuestionView

class DoExerciseFragment : BaseFragment() {
    private var audioManager: AudioManager? = null // 音频流管理器
    private var param1: String? = null
    private var param2: QuestionInfo? = null
    private var doExerciseType: Int? = null
    /**
     * The forwarding object reads this field at each event, so it may be set before or after the
     * view exists; events are dropped while it is null.
     */
    private var onChooseListener: QuestionView.OnChooseListener? = null
    private var listener: AudioManager.OnAudioFocusChangeListener? = null
    /**
     * Kept from onViewCreated for onDestroy; the other lifecycle methods look the view up again
     * through requireView.
     */
    private var questionView: QuestionView? = null
    fun setOnChooseListener(onChooseListener: QuestionView.OnChooseListener) {
        this.onChooseListener = onChooseListener
    }

    override fun initData() {
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_do_exercise, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        questionView = view.findViewById(R.id.questionView)
        // Both !! require the fragment to have been built by newInstance, so that onCreate filled
        // param2 and doExerciseType; a fragment created without arguments throws here.
        requireView().findViewById<QuestionView>(R.id.questionView).setQuestion(param2!!, doExerciseType!!)
        requireView().findViewById<QuestionView>(R.id.questionView).onChooseListener = object :
            QuestionView.OnChooseListener {
            override fun onSingleSelection(questionInfo: QuestionInfo) {
                println(questionInfo.toString())
                onChooseListener?.onSingleSelection(questionInfo)
            }

            override fun multipleSelection(questionInfo: QuestionInfo) {
                onChooseListener?.multipleSelection(questionInfo)
            }

            override fun judge(questionInfo: QuestionInfo) {
                onChooseListener?.judge(questionInfo)

            }

        }

    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, questionInfo: QuestionInfo, doExerciseType: Int) =
            DoExerciseFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putSerializable("param2", questionInfo)
                    // The exercise type goes under key param3, which onCreate reads into
                    // doExerciseType.
                    putInt("param3", doExerciseType)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getSerializable("param2") as QuestionInfo
            doExerciseType = it.getInt("param3")
        }
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<QuestionView>(R.id.questionView)?.resumeTimers()
        requireView().findViewById<QuestionView>(R.id.questionView)?.onResume()
    }

    override fun onPause() {
        // 请求音频焦点
        audioManager = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The listener ignores focus changes; it is kept in a field so that onDestroy can pass the
        // same object to abandonAudioFocus.
        listener = AudioManager.OnAudioFocusChangeListener {
        }
        // Each pause asks for transient focus on the music stream and overwrites both fields, so
        // onDestroy releases focus with the listener from the latest pause.
        val result = audioManager?.requestAudioFocus(
            listener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        result?.let {
        }
        super.onPause()
        // The view is paused after the fragment's own pause, then its timers, which is the reverse
        // of the order in onResume.
        requireView().findViewById<QuestionView>(R.id.questionView)?.onPause()
        requireView().findViewById<QuestionView>(R.id.questionView)?.pauseTimers()
    }

    override fun onDestroy() {
        // the fragment's view is already gone once onDestroy runs, so the one kept at
        // onViewCreated is released, and the audio focus that the pauses took is given back
        questionView?.onDestroy()
        audioManager?.abandonAudioFocus(listener)
        super.onDestroy()
    }

}

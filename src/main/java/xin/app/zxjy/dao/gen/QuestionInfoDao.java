/*
 * Maps QuestionInfo entities to rows of the QUESTION_INFO SQLite table through the hooks that
 * greenDAO's AbstractDao calls during inserts, loads, refreshes and updates. bindValues writes
 * entity fields into a prepared statement by 1-based parameter index, and readEntity reads them
 * back from a cursor starting at a column offset. The Properties ordinals, the CREATE TABLE column
 * order and every bind and read sequence therefore have to stay aligned. The choice, qa,
 * fillInBlank and judgment fields are stored as TEXT produced by converter objects and are rebuilt
 * by the same converters on read. Booleans are stored as 0/1 integers, and the SQLite row id
 * serves as the primary key.
 */
package xin.app.zxjy.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import xin.app.zxjy.dao.entity.Option;
import xin.app.zxjy.dao.entity.QuestionInfo;
import xin.app.zxjy.manager.ChoiceConvert;
import xin.app.zxjy.manager.JudgmentConvert;
import xin.app.zxjy.manager.OptionConvert;

public class QuestionInfoDao extends AbstractDao<QuestionInfo, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "QUESTION_INFO";

    /**
     * Properties of entity QuestionInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column index relative to the cursor offset used in
         * readEntity. Id is the only primary key and maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property QuestionId = new Property(1, int.class, "questionId", false, "QUESTION_ID");
        public final static Property QuestionType = new Property(2, int.class, "questionType", false, "QUESTION_TYPE");
        public final static Property EachScore = new Property(3, int.class, "eachScore", false, "EACH_SCORE");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        /**
         * Declared as String because the column holds the converter's text form rather than the
         * ChoiceBean object the entity exposes.
         */
        public final static Property Choice = new Property(5, String.class, "choice", false, "CHOICE");
        public final static Property Qa = new Property(6, String.class, "qa", false, "QA");
        public final static Property FillInBlank = new Property(7, String.class, "fillInBlank", false, "FILL_IN_BLANK");
        public final static Property ParseText = new Property(8, String.class, "parseText", false, "PARSE_TEXT");
        public final static Property ParseAudioUrl = new Property(9, String.class, "parseAudioUrl", false, "PARSE_AUDIO_URL");
        public final static Property ParseVideoUrl = new Property(10, String.class, "parseVideoUrl", false, "PARSE_VIDEO_URL");
        public final static Property ParseAll = new Property(11, String.class, "parseAll", false, "PARSE_ALL");
        public final static Property ExamSubjectId = new Property(12, int.class, "examSubjectId", false, "EXAM_SUBJECT_ID");
        public final static Property ChapterId = new Property(13, int.class, "chapterId", false, "CHAPTER_ID");
        public final static Property SectionId = new Property(14, int.class, "sectionId", false, "SECTION_ID");
        public final static Property CheckPointId = new Property(15, int.class, "checkPointId", false, "CHECK_POINT_ID");
        public final static Property Difficulty = new Property(16, int.class, "difficulty", false, "DIFFICULTY");
        public final static Property Status = new Property(17, int.class, "status", false, "STATUS");
        public final static Property Judgment = new Property(18, String.class, "judgment", false, "JUDGMENT");
        /**
         * Boolean properties are backed by INTEGER NOT NULL columns holding 1 for true and 0 for
         * false.
         */
        public final static Property IsLookAnswer = new Property(19, boolean.class, "isLookAnswer", false, "IS_LOOK_ANSWER");
        public final static Property Position = new Property(20, int.class, "position", false, "POSITION");
        public final static Property IsFinish = new Property(21, boolean.class, "isFinish", false, "IS_FINISH");
        public final static Property IsCorrect = new Property(22, boolean.class, "isCorrect", false, "IS_CORRECT");
       };

    /**
     * choiceConverter and fillInBlankConverter are separate ChoiceConvert instances for the two
     * ChoiceBean columns. qaConverter handles a single Option, and judgmentConverter handles a
     * List of Option.
     */
    private final ChoiceConvert choiceConverter = new ChoiceConvert();
    private final OptionConvert qaConverter = new OptionConvert();
    private final ChoiceConvert fillInBlankConverter = new ChoiceConvert();
    private final JudgmentConvert judgmentConverter = new JudgmentConvert();


    public QuestionInfoDao(DaoConfig config) {
        super(config);
    }
    
    public QuestionInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "QUESTION_INFO", so
        // calling it again on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must follow the Property ordinals. NOT NULL columns correspond to
        // primitive entity fields, which can never be null, while TEXT columns for object fields
        // allow NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"QUESTION_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"QUESTION_ID\" INTEGER NOT NULL ," + // 1: questionId
                "\"QUESTION_TYPE\" INTEGER NOT NULL ," + // 2: questionType
                "\"EACH_SCORE\" INTEGER NOT NULL ," + // 3: eachScore
                "\"TITLE\" TEXT," + // 4: title
                "\"CHOICE\" TEXT," + // 5: choice
                "\"QA\" TEXT," + // 6: qa
                "\"FILL_IN_BLANK\" TEXT," + // 7: fillInBlank
                "\"PARSE_TEXT\" TEXT," + // 8: parseText
                "\"PARSE_AUDIO_URL\" TEXT," + // 9: parseAudioUrl
                "\"PARSE_VIDEO_URL\" TEXT," + // 10: parseVideoUrl
                "\"PARSE_ALL\" TEXT," + // 11: parseAll
                "\"EXAM_SUBJECT_ID\" INTEGER NOT NULL ," + // 12: examSubjectId
                "\"CHAPTER_ID\" INTEGER NOT NULL ," + // 13: chapterId
                "\"SECTION_ID\" INTEGER NOT NULL ," + // 14: sectionId
                "\"CHECK_POINT_ID\" INTEGER NOT NULL ," + // 15: checkPointId
                "\"DIFFICULTY\" INTEGER NOT NULL ," + // 16: difficulty
                "\"STATUS\" INTEGER NOT NULL ," + // 17: status
                "\"JUDGMENT\" TEXT," + // 18: judgment
                "\"IS_LOOK_ANSWER\" INTEGER NOT NULL ," + // 19: isLookAnswer
                "\"POSITION\" INTEGER NOT NULL ," + // 20: position
                "\"IS_FINISH\" INTEGER NOT NULL ," + // 21: isFinish
                "\"IS_CORRECT\" INTEGER NOT NULL );"); // 22: isCorrect
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUESTION_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuestionInfo entity) {
        // The statement may be reused across entities, and null fields below are skipped rather
        // than bound. Clearing first makes those parameters NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        // When the id is null, parameter 1 stays NULL and SQLite assigns a fresh row id to the
        // INTEGER PRIMARY KEY AUTOINCREMENT column.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Parameter index is the Property ordinal plus one; for example, questionId has ordinal 1
        // and binds at index 2.
        stmt.bindLong(2, entity.getQuestionId());
        stmt.bindLong(3, entity.getQuestionType());
        stmt.bindLong(4, entity.getEachScore());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        // The bean is turned into a string by the converter before binding. A null bean leaves the
        // column NULL, which readEntity maps back to null without calling the converter.
        QuestionInfo.ChoiceBean choice = entity.getChoice();
        if (choice != null) {
            stmt.bindString(6, choiceConverter.convertToDatabaseValue(choice));
        }
 
        Option qa = entity.getQa();
        if (qa != null) {
            stmt.bindString(7, qaConverter.convertToDatabaseValue(qa));
        }
 
        QuestionInfo.ChoiceBean fillInBlank = entity.getFillInBlank();
        if (fillInBlank != null) {
            stmt.bindString(8, fillInBlankConverter.convertToDatabaseValue(fillInBlank));
        }
 
        String parseText = entity.getParseText();
        if (parseText != null) {
            stmt.bindString(9, parseText);
        }
 
        String parseAudioUrl = entity.getParseAudioUrl();
        if (parseAudioUrl != null) {
            stmt.bindString(10, parseAudioUrl);
        }
 
        String parseVideoUrl = entity.getParseVideoUrl();
        if (parseVideoUrl != null) {
            stmt.bindString(11, parseVideoUrl);
        }
 
        String parseAll = entity.getParseAll();
        if (parseAll != null) {
            stmt.bindString(12, parseAll);
        }
        stmt.bindLong(13, entity.getExamSubjectId());
        stmt.bindLong(14, entity.getChapterId());
        stmt.bindLong(15, entity.getSectionId());
        stmt.bindLong(16, entity.getCheckPointId());
        stmt.bindLong(17, entity.getDifficulty());
        stmt.bindLong(18, entity.getStatus());
 
        // The whole list is stored as one TEXT value in the JUDGMENT column (ordinal 18, parameter
        // 19).
        List<Option> judgment = entity.getJudgment();
        if (judgment != null) {
            stmt.bindString(19, judgmentConverter.convertToDatabaseValue(judgment));
        }
        // True is stored as 1 and false as 0. readEntity treats any non-zero value as true.
        stmt.bindLong(20, entity.getIsLookAnswer() ? 1L: 0L);
        stmt.bindLong(21, entity.getPosition());
        stmt.bindLong(22, entity.getIsFinish() ? 1L: 0L);
        stmt.bindLong(23, entity.getIsCorrect() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QuestionInfo entity) {
        // Same binding sequence as the DatabaseStatement overload, for the plain Android statement
        // type. Any change to columns has to be made in both overloads.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getQuestionId());
        stmt.bindLong(3, entity.getQuestionType());
        stmt.bindLong(4, entity.getEachScore());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        QuestionInfo.ChoiceBean choice = entity.getChoice();
        if (choice != null) {
            stmt.bindString(6, choiceConverter.convertToDatabaseValue(choice));
        }
 
        Option qa = entity.getQa();
        if (qa != null) {
            stmt.bindString(7, qaConverter.convertToDatabaseValue(qa));
        }
 
        QuestionInfo.ChoiceBean fillInBlank = entity.getFillInBlank();
        if (fillInBlank != null) {
            stmt.bindString(8, fillInBlankConverter.convertToDatabaseValue(fillInBlank));
        }
 
        String parseText = entity.getParseText();
        if (parseText != null) {
            stmt.bindString(9, parseText);
        }
 
        String parseAudioUrl = entity.getParseAudioUrl();
        if (parseAudioUrl != null) {
            stmt.bindString(10, parseAudioUrl);
        }
 
        String parseVideoUrl = entity.getParseVideoUrl();
        if (parseVideoUrl != null) {
            stmt.bindString(11, parseVideoUrl);
        }
 
        String parseAll = entity.getParseAll();
        if (parseAll != null) {
            stmt.bindString(12, parseAll);
        }
        stmt.bindLong(13, entity.getExamSubjectId());
        stmt.bindLong(14, entity.getChapterId());
        stmt.bindLong(15, entity.getSectionId());
        stmt.bindLong(16, entity.getCheckPointId());
        stmt.bindLong(17, entity.getDifficulty());
        stmt.bindLong(18, entity.getStatus());
 
        List<Option> judgment = entity.getJudgment();
        if (judgment != null) {
            stmt.bindString(19, judgmentConverter.convertToDatabaseValue(judgment));
        }
        stmt.bindLong(20, entity.getIsLookAnswer() ? 1L: 0L);
        stmt.bindLong(21, entity.getPosition());
        stmt.bindLong(22, entity.getIsFinish() ? 1L: 0L);
        stmt.bindLong(23, entity.getIsCorrect() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the _id column at the given offset, returning null when the row's key is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public QuestionInfo readEntity(Cursor cursor, int offset) {
        // Arguments are passed in ordinal order to the entity's full constructor. The offset lets
        // this entity's columns start partway through a wider cursor row.
        QuestionInfo entity = new QuestionInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // questionId
            cursor.getInt(offset + 2), // questionType
            cursor.getInt(offset + 3), // eachScore
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : choiceConverter.convertToEntityProperty(cursor.getString(offset + 5)), // choice
            cursor.isNull(offset + 6) ? null : qaConverter.convertToEntityProperty(cursor.getString(offset + 6)), // qa
            cursor.isNull(offset + 7) ? null : fillInBlankConverter.convertToEntityProperty(cursor.getString(offset + 7)), // fillInBlank
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // parseText
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // parseAudioUrl
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // parseVideoUrl
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // parseAll
            cursor.getInt(offset + 12), // examSubjectId
            cursor.getInt(offset + 13), // chapterId
            cursor.getInt(offset + 14), // sectionId
            cursor.getInt(offset + 15), // checkPointId
            cursor.getInt(offset + 16), // difficulty
            cursor.getInt(offset + 17), // status
            cursor.isNull(offset + 18) ? null : judgmentConverter.convertToEntityProperty(cursor.getString(offset + 18)), // judgment
            cursor.getShort(offset + 19) != 0, // isLookAnswer
            cursor.getInt(offset + 20), // position
            cursor.getShort(offset + 21) != 0, // isFinish
            cursor.getShort(offset + 22) != 0 // isCorrect
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, QuestionInfo entity, int offset) {
        // Fills an existing entity from the cursor using the same column mapping as the
        // constructor-based readEntity, overwriting every field, including setting nullable ones
        // to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuestionId(cursor.getInt(offset + 1));
        entity.setQuestionType(cursor.getInt(offset + 2));
        entity.setEachScore(cursor.getInt(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChoice(cursor.isNull(offset + 5) ? null : choiceConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setQa(cursor.isNull(offset + 6) ? null : qaConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setFillInBlank(cursor.isNull(offset + 7) ? null : fillInBlankConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setParseText(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setParseAudioUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setParseVideoUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setParseAll(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setExamSubjectId(cursor.getInt(offset + 12));
        entity.setChapterId(cursor.getInt(offset + 13));
        entity.setSectionId(cursor.getInt(offset + 14));
        entity.setCheckPointId(cursor.getInt(offset + 15));
        entity.setDifficulty(cursor.getInt(offset + 16));
        entity.setStatus(cursor.getInt(offset + 17));
        entity.setJudgment(cursor.isNull(offset + 18) ? null : judgmentConverter.convertToEntityProperty(cursor.getString(offset + 18)));
        entity.setIsLookAnswer(cursor.getShort(offset + 19) != 0);
        entity.setPosition(cursor.getInt(offset + 20));
        entity.setIsFinish(cursor.getShort(offset + 21) != 0);
        entity.setIsCorrect(cursor.getShort(offset + 22) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(QuestionInfo entity, long rowId) {
        // Copies the row id SQLite assigned into the entity. For example, an entity inserted with
        // a null id that lands in row 5 gets id 5, so later updates and deletes by key find that
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(QuestionInfo entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QuestionInfo entity) {
        // Dereferences the entity without a null check, so the caller must pass a non-null entity.
        // The result is false for an entity that has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that entities of this type can be written back with
        // updates.
        return true;
    }
    
}
